/*
 * Drives the ask-a-question flow through the running app. It logs in, opens a guide and opens the
 * question dialog. It then fills the dialog's two text fields, attaches a photo and sends. The
 * photo pick is answered through Robolectric's shadow of the resumed activity, which returns a
 * file URI as the activity result. The test then reads the question the backend server stored and
 * checks its text, its single attached resource and the lesson and step it was asked from.
 */
package com.welleto.presentation.common.components

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.welleto.app.host.RunningApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// 320dp wide: a dialog window is measured first at Android's preferred dialog width (320dp) and,
// on a wider screen, again wider; with a text field inside, the layout then never settles under
// Robolectric and Compose never gets idle (robolectric/robolectric#8460).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h740dp")
class AskQuestionJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aQuestionWithAPhotoFromAStepReachesTheServerWithItsLesson() {
        RunningApp(compose).launch().logIn().use { app ->
            app.startGuide("Paper crane")
            app.waitForText("Ask a question")
            compose.onNodeWithText("Ask a question").performClick()
            app.waitForText("Message us")
            compose.onNodeWithText("Message us").performClick()
            app.waitForText("Send")
            // Only fields inside the dialog are matched, in the unmerged tree; index 0 takes the
            // email and index 1 the question.
            val fields = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()), true)
            fields[0].performTouchInput { click() }
            app.type("maker@example.org")
            fields[1].performTouchInput { click() }
            app.type("How tight should the first fold be?")
            // The photo button, then the gallery, which hands back a picture.
            compose.onNode(hasClickAction() and hasAnyAncestor(isDialog()) and !hasSetTextAction() and !hasText("Send") and !hasContentDescription("close button")).performClick()
            app.waitForText("Choose a photo")
            compose.onNodeWithText("Choose a photo").performClick()
            compose.waitForIdle()
            // Copies the server's sample image into a temp file, so the result can hand back a
            // file URI the app can read.
            val photo = File.createTempFile("photo", ".png").apply { writeBytes(File("stubs/backend/files/green.png").readBytes()) }
            // Taken after the chooser click, since the pick request was started from the activity
            // that is resumed now.
            val activity = app.activity
            // The pending request must be popped from the started-activities queue first, because
            // receiveResult answers that exact intent.
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // Change photo shows that the app accepted the returned image, so Send goes out with
            // the attachment in place.
            app.waitForText("Change photo")
            compose.onNodeWithText("Send").performClick()
            app.waitForText("Success")

            val question = app.server.questions.values.single { it.email == "maker@example.org" }
            assertEquals("How tight should the first fold be?", question.messages.first().text)
            assertEquals(1, question.messages.first().resources.size)
            // The stored question must be tied to lesson l1 at step 0, the guide page open when
            // the dialog was started.
            assertEquals("l1" to 0, question.lessonId to question.stepId)
        }
    }
}
