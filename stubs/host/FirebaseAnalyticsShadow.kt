/*
 * Host stand-in for reading Firebase Analytics: the SDK runs as it is, but what it logs goes to
 * Google's servers, which can't be reached here. This Robolectric shadow records each logged event
 * (name and parameters) and hands it on to the real logEvent (registered in
 * src/test/resources/robolectric.properties).
 */
package stubs.host

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @RealObject
    private lateinit var real: FirebaseAnalytics

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params
        Shadow.directlyOn<Unit, FirebaseAnalytics>(
            real, FirebaseAnalytics::class.java, "logEvent",
            ClassParameter.from(String::class.java, name), ClassParameter.from(Bundle::class.java, params)
        )
    }

    companion object {
        val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    }
}
