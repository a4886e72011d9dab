/*
 * Walks the "Paper crane" guide to its finish page, picks a photo there and publishes it. The
 * photo picker is answered through Robolectric's activity shadow with a PNG written into the cache
 * directory. After "Uploaded!" the test asks the stub server directly over HTTP, with the token
 * the app stored at login, for the user's projects. It expects two projects with the crane listed
 * first.
 */
package com.welleto.presentation.ui.endGuideScreen

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EndGuideScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun picksAPhotoOnTheFinishPagePublishesItAndItJoinsThePersonalGallery() {
        RunningApp(compose).launch().use { app ->
            app.logIn().startGuide("Paper crane")
            app.waitForText("Square sheet of paper")
            // Four page turns from the guide's first page reach the finish page that has the
            // upload button.
            repeat(4) { app.nextPage() }
            app.waitForText("Upload photo")
            compose.onNodeWithText("Upload photo").performClick()
            app.waitForText("Choose a photo")
            compose.onNodeWithText("Choose a photo").performClick()
            compose.waitForIdle()

            // The photo picker answers with a picture the user has.
            val context = ApplicationProvider.getApplicationContext<Application>()
            val photo = File(context.cacheDir, "picked.png")
            // A 40×30 ARGB bitmap is saved as PNG; PNG is lossless, so the quality of 100 has no
            // effect.
            photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val activity = app.activity
            // The picker launch is recorded as the next activity started for result; handing its
            // own intent back lets the result reach the request that started it.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            app.waitForText("Uploaded!")
            // The same bearer token the app uses, so the server answers for this user.
            val token = runBlocking { DataStoreManager(context).authInfo.first().token }
            val projects = (URL("${app.server.baseUrl}api/v2/UserProject/GetUserProjectsPaged?page=1&pageSize=10").openConnection() as HttpURLConnection).run {
                setRequestProperty("Authorization", "Bearer $token")
                JsonParser.parseString(inputStream.reader().readText()).asJsonObject["userProjects"].asJsonObject
            }
            // Two projects: the one the user already had plus the one just published.
            assertEquals(2, projects["totalCount"].asInt)
            // The newly published crane is first in the list.
            assertEquals("Paper crane", projects["data"].asJsonArray[0].asJsonObject["name"].asString)
        }
    }
}
