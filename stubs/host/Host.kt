/*
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * merged manifest declares (Firebase's initializer, androidx.startup's, the FileProvider) before the
 * app runs; Robolectric doesn't (robolectric issue 8461), so a run or a test calls
 * installProviders() before it starts MainActivity.
 */
package stubs.host

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

object Host {
    @Suppress("UNCHECKED_CAST")
    fun installProviders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        context.packageManager.getPackageInfo(context.packageName, flags).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}
