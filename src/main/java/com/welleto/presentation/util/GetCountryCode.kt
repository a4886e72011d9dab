/*
 * Guesses the device's country as an uppercase region code, trying the mobile network, the SIM,
 * the default time zone and finally the system locale setting. Each source helper returns null
 * instead of throwing, and getCountryCode takes the first non-null answer in that order.
 * getCountryNameFromCode turns a code into a display name in the default locale.
 */
package com.welleto.presentation.util

import android.content.Context
import android.icu.util.TimeZone
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale

fun getCountryNameFromCode(countryCode: String): String = Locale("", countryCode).displayCountry

/**
 * A device with no SIM or network country, for example a Wi-Fi tablet, falls through to the time
 * zone region, and the locale setting is used only when that also yields null.
 */
fun getCountryCode(context: Context): String? {
    val networkCountry = getNetworkCountry(context)
    if (networkCountry == null) {
        val simCountry = getSIMCountry(context)
        if (simCountry == null) {
            val timeZoneCountry = getTimeZoneCountry()
            if (timeZoneCountry == null) {
                return getLocaleCountry(context)
            }
            return timeZoneCountry
        }
        return simCountry
    }
    return networkCountry
}

/**
 * An empty ISO string, which TelephonyManager reports when no network country is known, becomes
 * null so the next source is tried.
 */
private fun getNetworkCountry(context: Context): String? {
    try {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Locale.ROOT keeps uppercasing independent of the user's locale, so "tr" becomes "TR"
        // even under a Turkish default.
        val networkCountry: String = tm.getNetworkCountryIso().uppercase(Locale.ROOT)
        if (networkCountry.length == 0) {
            return null
        }
        return networkCountry
    } catch (ex: java.lang.Exception) {
        return null
    }
}

private fun getSIMCountry(context: Context): String? {
    try {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountry: String = tm.getSimCountryIso().uppercase(Locale.ROOT)
        if (simCountry.length == 0) {
            return null
        }
        return simCountry
    } catch (ex: java.lang.Exception) {
        return null
    }
}

/**
 * ICU maps a zone id to its region, such as "Europe/Paris" to "FR"; an unknown id throws and is
 * caught as null.
 */
private fun getTimeZoneCountry(): String? {
    try {
        val tz = TimeZone.getDefault().id
        val timezoneCountry: String = TimeZone.getRegion(tz)
        // "001" is the world region, not a country
        if (timezoneCountry == "001") {
            return null
        }
        if (timezoneCountry.length > 0) {
            return timezoneCountry
        }
        return null
    } catch (ex: java.lang.Exception) {
        return null
    }
}

private fun getLocaleCountry(context: Context): String? {
    try {
        // The region of the first comma-separated entry ("fr-FR,en-US" gives "FR"); an entry
        // without one gives null. A missing setting throws on !! and gives null.
        val systemLocale: String? = Settings.System.getString(context.contentResolver, "system_locales")
        val systemLocaleCountry: List<String>? = systemLocale!!.split(",")
        return Locale.forLanguageTag(systemLocaleCountry!![0]).country.ifEmpty { null }
    } catch (ex: java.lang.Exception) {
        return null
    }
}
