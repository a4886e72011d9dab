/*
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * merged manifest declares (Firebase's initializer, androidx.startup's, the FileProvider) before the
 * app runs, and runs a service that a library binds; Robolectric does neither (robolectric issue
 * 8461; a bind gets no binder), so a run or a test calls start() before it starts MainActivity.
 * start() also tells the app what this machine's network is: online (Robolectric's default network
 * has no internet capability), and installs an app that takes shared text, as a phone has.
 */
package stubs.host

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

object Host {
    fun start() {
        bindSessionService()
        installProviders()
        setOnline()
        installShareTarget()
    }

    private fun installShareTarget() {
        val messages = ComponentName("org.example.messages", "org.example.messages.ShareActivity")
        val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        packageManager.addActivityIfNotPresent(messages)
        val filter = IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) }
        packageManager.addIntentFilterForActivity(messages, filter)
    }

    private fun setOnline() {
        val connectivityManager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Suppress("UNCHECKED_CAST")
    private fun installProviders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        context.packageManager.getPackageInfo(context.packageName, flags).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /** Firebase Sessions (brought by Crashlytics) binds its lifecycle service, the one bound service here. */
    private fun bindSessionService() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(context, SessionLifecycleService::class.java)
        val service = Robolectric.buildService(SessionLifecycleService::class.java, intent).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, SessionLifecycleService::class.java), service.onBind(intent)
        )
    }
}
