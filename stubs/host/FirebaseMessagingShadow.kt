/*
 * Host stand-in for Firebase Cloud Messaging: a token needs Google's servers and Play services,
 * which the host (Robolectric on this machine) doesn't have. This Robolectric shadow gives a token
 * generated for the run (a test may replace it, as FCM does when it rotates a token) and accepts
 * topic subscriptions and unsubscriptions, recording them (registered in
 * src/test/resources/robolectric.properties).
 */
package stubs.host

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token)

    @Implementation
    fun subscribeToTopic(topic: String): Task<Void> {
        topics += topic
        return Tasks.forResult(null)
    }

    @Implementation
    fun unsubscribeFromTopic(topic: String): Task<Void> {
        topics -= topic
        return Tasks.forResult(null)
    }

    companion object {
        @Volatile var token = "fcm-" + UUID.randomUUID()
        val topics = CopyOnWriteArraySet<String>()
    }
}
