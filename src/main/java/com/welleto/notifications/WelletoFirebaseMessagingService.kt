package com.welleto.notifications

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class WelletoFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification
        // Null when the message carries no notification; logging is then skipped.
        notification?.let {
            Log.d("onMessageReceived", "Message Notification Body: ${it.body}")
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
