/*
 * Checks under Robolectric that convertUriToFile copies a content URI's bytes into a file and
 * closes the input stream it opened.
 */
package com.welleto.presentation.util

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    @Test
    fun aContentUriIsCopiedToACacheFileAndItsStreamClosed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val uri = Uri.parse("content://com.example.videos/1")
        var closed = false
        // close only records the call, so the test can see whether it was made.
        val source = object : ByteArrayInputStream(byteArrayOf(1, 2, 3)) {
            override fun close() { closed = true }
        }
        // Registers the stream with Robolectric's shadow resolver, so opening this URI returns it.
        shadowOf(context.contentResolver).registerInputStream(uri, source)
        val file = convertUriToFile(context, uri, "video")
        assertArrayEquals(byteArrayOf(1, 2, 3), file.readBytes())
        assertTrue(closed)
    }
}
