package com.welleto.presentation.util

import android.content.Context
import java.util.Locale

/**
 * Applies the app's stored language code ("eng", "fra", ...) to the locale of the app's resources.
 */
fun changeLanguage(context: Context, lang: String) {
    val locale = Locale.forLanguageTag(getLanguageCode(lang))
    Locale.setDefault(locale)
    val resources = context.resources
    val configuration = resources.configuration
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
