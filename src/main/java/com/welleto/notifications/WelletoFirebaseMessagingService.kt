package com.welleto.notifications

import android.util.Log

import com.google.common.base.Joiner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import okhttp3.ConnectionPool

class WelletoFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val data = remoteMessage.bundle

        // Build the notification from the message bundle when it has not been parsed yet.
        if (remoteMessage.notification == null && ConnectionPool.isNotification(data)) {
            // Runs only when no notification is set yet, so an existing one is never replaced.
            remoteMessage.notification = Joiner(ConnectionPool(data))
        }

        val notification = remoteMessage.notification
        // Still null here when neither a notification came in nor the bundle passed the check
        // above; logging is then skipped.
        notification?.let {
            Log.d("onMessageReceived", "Message Notification Body: ${it.separator}")
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // A message can carry both a notification and data, so both are logged independently.
            Log.d("onMessageReceived", "Message data payload: " + remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        Log.d("New_Token", token)
    }
}
