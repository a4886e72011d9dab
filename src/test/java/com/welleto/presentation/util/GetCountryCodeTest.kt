/*
 * Walks getCountryCode through its sources in order by emptying each one in turn. The sources are
 * network country, then SIM country, then time zone, then the system locale setting, ending in
 * null. The results are upper-cased.
 */
package com.welleto.presentation.util

import android.app.Application
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GetCountryCodeTest {
    @Test
    fun fallsBackFromNetworkToSimToTimeZoneToSystemLocale() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        val zone = TimeZone.getDefault()
        // The default zone is restored in finally, so a failed assertion doesn't leave other tests
        // on Paris or UTC.
        try {
            telephony.setNetworkCountryIso("nl")
            telephony.setSimCountryIso("de")
            assertEquals("NL", getCountryCode(context))
            // An empty network ISO counts as unavailable, so the SIM's "de" decides.
            telephony.setNetworkCountryIso("")
            assertEquals("DE", getCountryCode(context))
            telephony.setSimCountryIso("")
            setZone(TimeZone.getTimeZone("Europe/Paris"))
            assertEquals("FR", getCountryCode(context))
            // UTC gives no country, so the system locale setting decides: "es-MX,en-US" gives MX.
            setZone(TimeZone.getTimeZone("Etc/UTC"))
            Settings.System.putString(context.contentResolver, "system_locales", "es-MX,en-US")
            assertEquals("MX", getCountryCode(context))
            // A locale with only a language and no region gives null.
            Settings.System.putString(context.contentResolver, "system_locales", "es")
            assertNull(getCountryCode(context))
        } finally {
            setZone(zone)
        }
    }

    /** Android's ICU reads the default zone again once its own default is cleared, as on a device. */
    private fun setZone(zone: TimeZone) {
        TimeZone.setDefault(zone)
        android.icu.util.TimeZone.setICUDefault(null)
    }
}
