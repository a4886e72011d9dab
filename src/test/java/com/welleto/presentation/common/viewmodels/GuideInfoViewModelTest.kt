/*
 * Tests GuideInfoViewModel directly, built from real repositories over NetworkModule's clients
 * against a local BackendServer. The constructor logs in over plain HTTP, empties the DataStore
 * and stores the returned token, so requests made through the AuthInterceptor run as that user. An
 * extra interceptor can strip the resources list from lesson definition responses; each test
 * switches it on through withoutResources. The view model works over the network and on the main
 * looper, so each check polls with until, which idles Robolectric's main looper between tries.
 */
package com.welleto.presentation.common.viewmodels

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.CoursesRepository
import com.welleto.data.repository.StatisticsRepository
import com.welleto.data.repository.UserProjectRepository
import com.welleto.di.AuthInterceptor
import com.welleto.di.NetworkModule
import com.welleto.di.dataStore
import com.welleto.presentation.common.states.LessonStatisticsState
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The rules the guide's pages rest on: the pages built, the stored resume page, complete or skip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideInfoViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer().start()
    private val store = DataStoreManager(context)
    private val model: GuideInfoViewModel
    /** When set, lesson definitions come without their resources list, as the server may send them. */
    private var withoutResources = false

    init {
        System.setProperty("welleto.baseUrl", "${server.baseUrl}api/v2/")
        val login = (URL("${server.baseUrl}api/v2/Account/LoginWithEmail").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"email":"demo@welleto.example","password":"5f4dcc3b5aa765d61d8327deb882cf99"}""".toByteArray())
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject
        }
        // Clearing first drops any login another test left in the process-wide store; only the
        // token is written afterwards.
        runBlocking { context.dataStore.edit { it.clear() }; store.updateAuthInfo(token = login["token"].asString) }
        // newBuilder keeps what provideHttpClient configured, including the auth interceptor, and
        // appends the rewriting interceptor after it.
        val client = NetworkModule.provideHttpClient(AuthInterceptor(store)).newBuilder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            // Unless the switch is on and the path ends in GetLessonDefinition, the response
            // passes through untouched.
            if (!withoutResources || !chain.request().url.encodedPath.endsWith("GetLessonDefinition")) return@addInterceptor response
            // The body can be read only once, so it is parsed, stripped of
            // lessonDefinition.resources and rebuilt with its original content type.
            val body = JsonParser.parseString(response.body!!.string()).asJsonObject
            body["lessonDefinition"].asJsonObject.remove("resources")
            response.newBuilder().body(body.toString().toResponseBody(response.body!!.contentType())).build()
        }.build()
        val retrofit = NetworkModule.provideRetrofitBuilder(NetworkModule.provideConverterFactory())
        // The empty SavedStateHandle means the model starts with no navigation arguments; lessons
        // are chosen through open.
        model = GuideInfoViewModel(
            CoursesRepository(NetworkModule.provideCoursesService(client, retrofit)),
            UserProjectRepository(NetworkModule.provideUserProjectService(client, retrofit)),
            StatisticsRepository(NetworkModule.provideStatisticsService(client, retrofit)),
            store,
            SavedStateHandle(),
        )
    }

    @After
    fun stop() = server.stop()

    /**
     * Tries up to 200 times, idling the main looper and then sleeping 25 ms between tries: about 5
     * seconds before it throws.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun open(lessonId: String) {
        // resetState comes first so that a second open in one test starts clean; the wait needs
        // both the requested id and isLoading back at false.
        model.resetState()
        model.getLessonDefinition(lessonId)
        until { model.lessonDefinitionState.value.lessonDefinitionId == lessonId && model.isLoading.value == false }
    }

    @Test
    fun pagesAreTheMaterialsWhenThereAreAnyThenTheStepsThenAFinishPage() {
        open("l1")
        // l1 has materials, so they take page 0, the steps follow and a finish page ends it: five
        // pages, ids 0 to 4.
        assertEquals(listOf(0, 1, 2, 3, 4), model.guideUIState.value.pagerSteps!!.map { it.stepId })
        assertEquals(true, model.guideUIState.value.hasMaterials)
        open("l4")
        // l4 has no materials, so there is no page 0 and its ids start at 1.
        assertEquals(listOf(1, 2, 3), model.guideUIState.value.pagerSteps!!.map { it.stepId })
        assertEquals(false, model.guideUIState.value.hasMaterials)
    }

    @Test
    fun aDefinitionWithoutResourcesStillLoadsItsVersion() {
        withoutResources = true
        open("l1")
        // Reaching built pages shows the definition loaded without resources; resourcesSkip then
        // comes back as an empty list.
        until { model.guideUIState.value.pagerSteps != null }
        assertEquals(emptyList<Any>(), model.lessonDefinitionState.value.resourcesSkip)
    }

    @Test
    fun aMiddlePageIsStoredToResumeOnAndTheFirstAndFinishPagesClearIt() {
        open("l1")
        // Page 3 of l1 is a middle page, so it is stored as the resume point: the guide counts as
        // accessed and restarts there.
        model.updateLessonNavInfo(3)
        assertEquals(true, model.getAccessedGuides())
        assertEquals(3, model.getStartingStep())
        // Page 4 is l1's finish page, the last of 0 to 4, so the stored resume point is dropped.
        model.updateLessonNavInfo(4)
        assertEquals(false, model.getAccessedGuides())
        model.updateLessonNavInfo(1)
        assertEquals(1, model.getStartingStep())
        // Page 1 sets the start to 1, and page 0, the first page, then clears the entry, leaving
        // an empty JSON object in the store.
        model.updateLessonNavInfo(0)
        assertEquals(0, model.getStartingStep())
        assertEquals("{}", runBlocking { store.getAccessedGuides() })
    }

    @Test
    fun leavingOnTheLastPageCompletesTheLessonAndAnyEarlierPageSkipsIt() {
        // l1 quits at 5 of 5 steps, which counts as completed; l3 quits at 2 of 4, which counts as
        // skipped.
        model.postLessonStatistics(LessonStatisticsState("l1", mapOf(1 to 4), quitStep = 5, totalSteps = 5))
        model.postLessonStatistics(LessonStatisticsState("l3", mapOf(1 to 2), quitStep = 2, totalSteps = 4))
        val reports = { server.reports["Statistics/ReportLessonStatistics"].orEmpty() }
        // Waits until the server holds both reports and its record for u1 lists a completed and a
        // skipped lesson.
        until { reports().size == 2 && server.users["u1"]!!.run { completed.isNotEmpty() && skipped.isNotEmpty() } }
        assertEquals(setOf("l1"), server.users["u1"]!!.completed)
        assertEquals(setOf("l3"), server.users["u1"]!!.skipped)
        // Sorted by lesson id, l1's report has no quitStep (absent or JSON null), while l3's
        // carries 2.
        assertEquals(listOf(true, false), reports().sortedBy { it["lessonDefinitionId"].asString }.map { it["quitStep"] == null || it["quitStep"].isJsonNull })
        assertEquals(2, reports().single { it["lessonDefinitionId"].asString == "l3" }["quitStep"].asInt)
    }
}
