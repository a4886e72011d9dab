/*
 * Follows push notifications end to end with Firebase Messaging shadowed. After login it waits
 * until the stub server has the device token and the "Android" topic for the demo user. A message
 * handed straight to the messaging service must be logged with its body and notificationId. A
 * launch of MainActivity carrying that id must report the tap and register the rotated token.
 */
package com.welleto.presentation.ui.homeScreen

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.welleto.app.host.MainActivity
import com.welleto.app.host.RunningApp
import com.welleto.notifications.WelletoFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.host.ShadowFirebaseMessaging

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PushNotificationsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDeviceIsRegisteredAMessageLoggedATapReportedAndANewTokenRegistered() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The notification permission is granted up front, so no permission prompt appears during
        // the test.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        RunningApp(compose).launch().use { app ->
            app.logIn()
            // The demo account's record on the stub server; getValue throws if it is missing.
            val demo = app.server.users.getValue("u1")
            // Registration runs in the background, so the test waits up to twenty seconds for both
            // the token and the topic.
            app.waitFor(20_000) { ShadowFirebaseMessaging.token in demo.devices && "Android" in ShadowFirebaseMessaging.topics }

            // The gcm.* keys give the message a notification part whose body is the given text.
            val message = RemoteMessage.Builder("sender").addData("notificationId", "n7")
                .addData("gcm.n.e", "1").addData("gcm.notification.body", "A new guide is out").build()
            // The service is built and created by Robolectric, and the message is passed in
            // directly instead of arriving through FCM.
            Robolectric.buildService(WelletoFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
            val logged = ShadowLog.getLogsForTag("onMessageReceived").map { it.msg }
            // The log must hold both the body line and a line containing the notification id.
            assertTrue(logged.any { it.endsWith("Body: A new guide is out") } && logged.any { "notificationId=n7" in it })

            // FCM rotates the token; the app registers the new one when Home opens again (here, from the tap).
            ShadowFirebaseMessaging.token = "fcm-rotated"

            val tap = Intent(context, MainActivity::class.java).putExtra("notificationId", "n7")
            // Launching with the extra stands in for tapping the notification; the scenario is
            // closed once the wait is met.
            ActivityScenario.launch<MainActivity>(tap).use {
                app.waitFor(20_000) { app.server.reports["Notification/ReportPushNotificationAction"] != null && "fcm-rotated" in demo.devices }
            }
            // The tap report names the notification the activity was launched with.
            assertEquals("n7", app.server.reports.getValue("Notification/ReportPushNotificationAction")[0]["pushNotificationId"].asString)
        }
    }
}
