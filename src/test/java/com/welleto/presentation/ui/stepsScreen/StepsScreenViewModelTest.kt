package com.welleto.presentation.ui.stepsScreen

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.repository.CoursesRepository
import com.welleto.di.AuthInterceptor
import com.welleto.di.NetworkModule
import com.welleto.di.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The step rules the Steps screen rests on: time per step, the image lock and zoom of a step, the review prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepsScreenViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dataStoreManager = NetworkModule.provideDataStoreManager(context)
    private val model = StepsScreenViewModel(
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
        model.updateActiveStep(1)
        model.updateActiveStep(2)
        model.updateActiveStep(0)
        assertEquals(setOf(1, 2), model.lessonStatisticsState.value.stepsLength.keys)
    }

    @Test
    fun theFirstTapLocksAStepsImageAndTheFirstZoomIsKept() {
        model.toggleImageLock(2)
        assertEquals(true, model.getStepLockInfo(2).isLocked)
        model.toggleImageLock(2)
        assertEquals(false, model.getStepLockInfo(2).isLocked)
        model.updateImageScale(3, 150)
        assertEquals(150, model.getStepLockInfo(3).scale)
    }

    @Test
    fun asksForAReviewOnlyWhenTheCurrentGuideMakesTwoCompletedAndOncePerGuide() = runBlocking {
        context.dataStore.edit { it.clear() }
        model.startGuideSession("l1")
        assertEquals(false, model.shouldRequestReview("l1"))
        model.recordGuideCompletion("l1")
        assertEquals(false, model.shouldRequestReview("l1"))
        model.startGuideSession("l3")
        assertEquals(true, model.shouldRequestReview("l3"))
        assertEquals(false, model.shouldRequestReview("l3"))
    }
}
