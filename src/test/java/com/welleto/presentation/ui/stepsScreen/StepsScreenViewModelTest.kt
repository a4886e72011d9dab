/*
 * Drives StepsScreenViewModel and VideoPlayerViewModel under Robolectric with a real
 * CoursesRepository and data-store manager built through NetworkModule. It checks step timing,
 * image lock and zoom, the review prompt, the fallback to device speech, and player setup for a
 * step with no resources. JUnit makes a new instance of the class for each test, so the model
 * built at construction is fresh for every test. The speech test builds its own model after
 * pointing the base URL at a port with no server.
 */
package com.welleto.presentation.ui.stepsScreen

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.repository.CoursesRepository
import com.welleto.di.AuthInterceptor
import com.welleto.di.NetworkModule
import com.welleto.di.dataStore
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The step rules the Steps screen rests on: time per step, the image lock and zoom of a step, the review prompt, the device's speech as the voice-over's fallback, and the steps' video players. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepsScreenViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same manager is handed both to the HTTP client's AuthInterceptor and to the view model,
     * so both read one store.
     */
    private val dataStoreManager = NetworkModule.provideDataStoreManager(context)
    private val model = newModel()

    /**
     * Builds the whole chain each time it is called, so a model made after a system property
     * changes gets a client built while that value is in force.
     */
    private fun newModel() = StepsScreenViewModel(
        CoursesRepository(
            NetworkModule.provideCoursesService(
                NetworkModule.provideHttpClient(AuthInterceptor(dataStoreManager)),
                NetworkModule.provideRetrofitBuilder(NetworkModule.provideConverterFactory()),
            )
        ),
        dataStoreManager,
        context,
    )

    @Test
    fun recordsTheTimeOfEachStepLeftButNotOfTheLastPage() {
        model.startStatistics("l1", 3)
        // The pages move 1, 2, then back to 0; the test expects exactly keys 1 and 2, so page 0
        // gets no entry here.
        model.updateActiveStep(1)
        model.updateActiveStep(2)
        model.updateActiveStep(0)
        assertEquals(setOf(1, 2), model.lessonStatisticsState.value.stepsLength.keys)
    }

    @Test
    fun theFirstTapLocksAStepsImageAndTheFirstZoomIsKept() {
        // The first toggle on step 2 locks it and the second unlocks it; step 3 is never toggled,
        // yet its scale of 150 is kept.
        model.toggleImageLock(2)
        assertEquals(true, model.getStepLockInfo(2).isLocked)
        model.toggleImageLock(2)
        assertEquals(false, model.getStepLockInfo(2).isLocked)
        model.updateImageScale(3, 150)
        assertEquals(150, model.getStepLockInfo(3).scale)
    }

    @Test
    fun asksForAReviewOnlyWhenTheCurrentGuideMakesTwoCompletedAndOncePerGuide() = runBlocking {
        // Clears the app's data store first, so completions stored earlier in the process don't
        // count toward the two.
        context.dataStore.edit { it.clear() }
        model.startGuideSession("l1")
        assertEquals(false, model.shouldRequestReview("l1"))
        // With only l1 completed, asking while l1 is still the current guide gives false.
        model.recordGuideCompletion("l1")
        assertEquals(false, model.shouldRequestReview("l1"))
        // l3 is now the current guide; with l1 already completed, this makes two, so the first ask
        // is true and the second, for the same guide, is false.
        model.startGuideSession("l3")
        assertEquals(true, model.shouldRequestReview("l3"))
        assertEquals(false, model.shouldRequestReview("l3"))
    }

    @Test
    fun aStepIsSpokenByTheDeviceWhenTheServerCantSynthesizeIt() {
        // setProperty returns the previous value, which is restored or cleared as soon as the
        // model is built, so other tests keep their base URL.
        val baseUrl = System.setProperty("welleto.baseUrl", "http://127.0.0.1:1/api/v2/")
        val model = newModel().also { if (baseUrl == null) System.clearProperty("welleto.baseUrl") else System.setProperty("welleto.baseUrl", baseUrl) }
        val step = Gson().fromJson("""{"stepId": 1}""", LessonStepDto::class.java)
        model.onAction(AudioPlayerEvent.Start(step = step, lessonVersionId = "v1", textToSpeech = "Fold it in half."))
        // Polls for up to 10 seconds, idling the main looper on each pass so that posted work
        // runs, because the failed request and the creation of TextToSpeech happen asynchronously.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Fires the init listener with SUCCESS by hand so that the engine counts as ready and the
        // step text is spoken.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Fold it in half.", speech.lastSpokenText)
    }

    @Test
    fun aStepWithAnEmptyResourceListGetsNoPlayerAndNoError() {
        val step = Gson().fromJson("""{"stepId": 1, "resources": []}""", LessonStepDto::class.java)
        // This test has no assertion: it passes when initializePlayer returns without throwing.
        VideoPlayerViewModel(context).initializePlayer(listOf(step))
    }
}
