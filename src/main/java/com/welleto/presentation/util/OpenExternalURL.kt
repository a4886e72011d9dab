package com.welleto.presentation.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens url outside the app, in the app the system picks for it (usually the browser).
 */
fun openExternalURL(url: String, context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
