/*
 * Captures the multipart requests that AAQViewModel and MessagesScreenViewModel send, with no
 * server behind them. The Retrofit client's only interceptor queues each request and answers 200
 * with an error-free JSON body. parts() takes the next queued request and describes each of its
 * parts by name, filename and content type. It also gives either the part's JSON text or its byte
 * count. The DataStore is cleared and the language set to eng when the test instance is built, so
 * the Language field in the JSON is predictable.
 */
package com.welleto.presentation.common.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.welleto.R
import com.welleto.data.network.services.StatisticsService
import com.welleto.data.network.services.UserProjectService
import com.welleto.data.network.services.UserQuestionService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.StatisticsRepository
import com.welleto.data.repository.UserProjectRepository
import com.welleto.data.repository.UserQuestionRepository
import com.welleto.di.dataStore
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The multipart bodies the question and reply models build, as Retrofit sends them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestionPartsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = DataStoreManager(context).also { store ->
        runBlocking { context.dataStore.edit { it.clear() }; store.changeLanguage("eng") }
    }
    /**
     * OkHttp's calling thread fills the queue and the test thread drains it, so poll can wait for
     * a request to arrive.
     */
    private val sent = LinkedBlockingQueue<Request>()
    /**
     * localhost is never contacted: the interceptor builds its own response without calling
     * proceed.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            sent += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"error":0}""".toResponseBody("application/json".toMediaType())).build()
        }.build()).build()
    /**
     * A 4 by 4 bitmap serves for every image and the thumbnail; the reply test only needs the
     * encoded parts to be non-empty.
     */
    private val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    /** Each part of the request sent as (name, filename, content type, JSON text or file size). */
    private fun parts(): List<List<String?>> = (sent.poll(5, TimeUnit.SECONDS)!!.body as MultipartBody).parts.map { part ->
        val disposition = part.headers!!["Content-Disposition"]!!
        // A part without a filename is a form field, and its body is read out as UTF-8 text; a
        // part with a filename is reported only by its content length.
        val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
        listOf(Regex("""name="([^"]*)"""").find(disposition)!!.groupValues[1], filename, part.body.contentType().toString(),
            if (filename == null) Buffer().also { part.body.writeTo(it) }.readUtf8() else "${part.body.contentLength()} bytes")
    }

    @Test
    fun aQuestionNeedsAValidEmailAndAlwaysCarriesImage0() {
        val model = AAQViewModel(UserProjectRepository(retrofit.create(UserProjectService::class.java)), manager)
        model.updateEmail("maker@example")
        model.updateQuestion("How tight?")
        // This email is rejected with the validation alert, and no request goes out, as the 200 ms
        // poll that must come back empty shows.
        model.submitQuestion(null, null, null, context)
        assertEquals(R.string.general_input_email_validation_title, model.aaqState.value.alertTitle)
        assertNull(sent.poll(200, TimeUnit.MILLISECONDS))

        model.updateEmail("maker@example.org")
        // With a valid email the question is sent even without a picture: an image0 part of 0
        // bytes is still attached, and lessonStepId is written as the string "0".
        model.submitQuestion("", null, 0, context)
        assertEquals(listOf(
            listOf("postUserQuestion", null, "multipart/form-data; charset=utf-8", """{"Email":"maker@example.org","Text":"How tight?","Language":"eng","lessonStepId":"0"}"""),
            listOf("image0", "image0", "image/*", "0 bytes")), parts())
    }

    @Test
    fun aReplyNumbersItsImagesAndSendsAVideoWithItsThumbnail() {
        val model = MessagesScreenViewModel(UserQuestionRepository(retrofit.create(UserQuestionService::class.java)), manager,
            StatisticsRepository(retrofit.create(StatisticsService::class.java)))
        model.updateChatboxValue("Here it is")
        // Two images, a 10-byte video file and a thumbnail give five parts: the reply JSON, image0
        // and image1 numbered in order, then video and thumb_video.
        model.updateImageAttachments(listOf(bitmap, bitmap))
        model.updateVideoAttachment(File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(10)) })
        model.updateVideoThumb(bitmap)
        model.postUserQuestionReply(context)
        val parts = parts()
        assertEquals("Here it is", JsonParser.parseString(parts[0][3]).asJsonObject["text"].asString)
        assertEquals(listOf("reply", "image0", "image1", "video", "thumb_video"), parts.map { it[0] })
        assertEquals(listOf("multipart/form-data; charset=utf-8", "image/*", "image/*", "video/*", "thumb_video/*"), parts.map { it[2] })
        // Every attachment part, from the first image to the thumbnail, must carry some bytes.
        assertTrue(parts.drop(1).all { it[3] != "0 bytes" })
    }
}
