/*
 * Tests GalleryScreenViewModel directly over real repositories built by Retrofit against a local
 * BackendServer. JUnit creates a new instance per test, so each test gets its own server, stopped
 * afterwards. model() builds a fresh view model and idles the main looper until its first page has
 * arrived, so every test begins from a loaded grid. The tests cover paging stopping at the
 * server's total, the share link's format taken from app config, and when engagement asks for a
 * review.
 */
package com.welleto.presentation.ui.galleryScreen

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.enums.EProjectType
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.data.network.models.response.UserProjectResourceDto
import com.welleto.data.network.services.CommentsService
import com.welleto.data.network.services.UserProjectService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CommentsRepository
import com.welleto.data.repository.UserProjectRepository
import com.welleto.di.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class GalleryScreenViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started as the instance is built, before any test body runs.
     */
    private val server = BackendServer().start()
    /**
     * Every service shares the base URL ending in api/v2/, and Gson converts the bodies.
     */
    private val retrofit = Retrofit.Builder().baseUrl("${server.baseUrl}api/v2/").addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun stop() = server.stop()

    private fun model(): GalleryScreenViewModel {
        val model = GalleryScreenViewModel(
            UserProjectRepository(retrofit.create(UserProjectService::class.java)),
            CommentsRepository(retrofit.create(CommentsService::class.java)),
            DataStoreManager(context),
        )
        // Construction starts the first load; waiting here means callers never see an empty grid.
        until { model.galleryState.value.userProjects.isNotEmpty() }
        return model
    }

    /**
     * Tries at most 200 times, idling the main looper and sleeping 25 ms each time, about five
     * seconds, then fails with an AssertionError instead of returning quietly.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun pagingStopsOnceTheServersTotalIsLoaded() {
        // Clears any stored share URL or languages, which would otherwise change the model.
        runBlocking { context.dataStore.edit { it.clear() } }
        val model = model()
        // The first page holds ten projects.
        assertEquals(10, model.galleryState.value.userProjects.size)
        model.loadNextPage()
        // The loading flag is already set when loadNextPage returns.
        assertTrue(model.galleryState.value.isLoading)
        // The second page adds the last two, reaching the server's total of 12.
        until { model.galleryState.value.userProjects.size == 12 && !model.galleryState.value.isLoading }
        model.loadNextPage()
        // With every project loaded, a further loadNextPage starts no load, and the size stays at
        // 12.
        assertFalse(model.galleryState.value.isLoading)
        assertEquals(12, model.galleryState.value.userProjects.size)
    }

    @Test
    fun shareLinkNamesTheProjectAndSelectedResourceAndTheLanguageOnlyWhenLanguagesAreConfigured() {
        // Two resources, r0 and r1, so the selected index shows in the link.
        val resources = listOf("r0", "r1").map { UserProjectResourceDto(it, "", "", ResourceType.image, "") }
        val project = UserProjectDto("p9", "u2", "Paper crane", resources, 0, "", EProjectType.image, null, 0, null)
        val manager = DataStoreManager(context)
        runBlocking {
            context.dataStore.edit { it.clear() }
            // In the template, {0} receives the project id and {1} the resource id.
            manager.updateAppConfig(userProjectShareUrl = "https://welleto.example/share?p={0}&r={1}")
        }
        val model = model()
        model.updateIsFullScreenPresented(true, project)
        // Selecting index 1 makes r1 the resource named in the link.
        model.updateSelectedResource(1)
        // With no languages configured, the link has no language parameter.
        assertEquals("https://welleto.example/share?p=p9&r=r1", model.linkToShare())

        runBlocking { manager.updateAppConfig(languages = mapOf("eng" to "English", "fra" to "Français")) }
        // A new model is needed because config is read when the model is built.
        val withLanguages = model()
        withLanguages.updateIsFullScreenPresented(true, project)
        // The new model has no selection set, so the first resource r0 is named, and &language=eng
        // is appended now that languages exist.
        assertEquals("https://welleto.example/share?p=p9&r=r0&language=eng", withLanguages.linkToShare())
    }

    @Test
    fun likesAndCommentsTogetherMakeAReviewDueOnceAModel() = runBlocking {
        context.dataStore.edit { it.clear() }
        val manager = DataStoreManager(context)
        val model = model()
        manager.incrementReviewActionCount()
        // One like alone is not enough for a review.
        assertFalse(model.shouldRequestReviewForEngagement())
        manager.incrementReviewCommentCount()
        // A like and a comment together make the review due; asking again right away answers
        // false, so it is due only once per model.
        assertTrue(model.shouldRequestReviewForEngagement())
        assertFalse(model.shouldRequestReviewForEngagement())
    }
}
