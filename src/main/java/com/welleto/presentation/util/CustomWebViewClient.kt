package com.welleto.presentation.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * True when the address names a PDF file: its path, without query or fragment, ends in ".pdf".
 */
fun isPdfLink(url: String): Boolean =
    url.substringBefore('#').substringBefore('?').endsWith(".pdf", ignoreCase = true)

/**
 * Keeps http and https pages in the WebView and hands every other scheme (mailto:, tel:, market:,
 * ...) to the app the system picks for it.
 */
class CustomWebViewClient(private val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: ActivityNotFoundException) {
            // No installed app handles this scheme; leave the page as it is.
        }
        return true
    }
}
