package com.welleto.presentation.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs an analytics event: name from AnalyticsConstants, parameters keyed by AnalyticsParams.
 */
fun logEvent(context: Context, name: String, bundle: Bundle? = null) {
    FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
}

@JvmName("logContextEvent")
fun Context.logEvent(name: String, bundle: Bundle? = null) = logEvent(this, name, bundle)
