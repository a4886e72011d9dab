/*
 * Host stand-ins for the Play Store: the in-app update and in-app review services need the Play
 * Store app, which the host (Robolectric on this machine) doesn't have. These Robolectric shadows
 * hand the app Play Core's own fakes instead (registered in src/test/resources/robolectric.properties).
 * The update stand-in reports no update unless a run sets the system property
 * welleto.updateVersionCode (README, "Host services"). The review stand-in records each review flow
 * the app launches.
 */
package stubs.host

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply {
            System.getProperty("welleto.updateVersionCode")?.let { setUpdateAvailable(it.toInt()) }
        }
    }
}

@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        /** The activity (class name) of each review flow launched. */
        val launched = CopyOnWriteArrayList<String>()

        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) =
                super.launchReviewFlow(activity, reviewInfo).also { launched += activity.javaClass.name }
        }
    }
}
