/*
 * Hosts the Compose UI and sets up edge-to-edge display, Firebase analytics, App Center crash
 * reporting and Play in-app updates driven by the update type held in UpdateViewModel. Whenever
 * that type changes, applyUpdate asks AppUpdateManager for update info and, if shouldStartUpdate
 * agrees, starts a flexible or immediate flow through activityResultLauncher. Declining an
 * immediate update finishes the activity, and onResume restarts an immediate flow still in
 * progress. appUpdateListener is registered in onCreate and unregistered in onDestroy; it shows a
 * snackbar after a flexible download and draws it on the view captured during composition.
 */
package com.welleto.app.host

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.welleto.R
import com.welleto.data.network.models.enums.UpdateType
import com.welleto.data.pref.DataStoreManager
import com.welleto.presentation.common.viewmodels.UpdateViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.changeLanguage
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private val updateViewModel: UpdateViewModel by viewModels<UpdateViewModel>()

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, which registerForActivityResult requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts
                .StartIntentSenderForResult(),
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                // A cancelled or failed immediate update closes the activity, so the app cannot be
                // used without updating; a flexible update that is declined is simply ignored.
                if (updateViewModel.updateType.value == UpdateType.immediate) {
                    finish()
                }
            }
        }
    private lateinit var appUpdateManager: AppUpdateManager

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned on each composition of the setContent block and read by appUpdateListener as the
     * snackbar's anchor.
     */
    private lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT,
            )
        )
        // With decor fitting turned off, content draws behind the transparent status and
        // navigation bars, so insets have to be handled inside the Compose screens.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        firebaseAnalytics = Firebase.analytics

        //Analytics
        firebaseAnalytics.setUserProperty("app", "ExampleApp")
        firebaseAnalytics.setUserProperty("appid", "YOUR_APP_ID")

        //App updates
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // The listener property is already initialized here, because property initializers run at
        // construction, before onCreate.
        appUpdateManager.registerListener(appUpdateListener)

        //Error logging
        AppCenter.start(application, Analytics::class.java, Crashes::class.java)

        setContent {
            view = LocalView.current
            AppTheme {
                val updateType by updateViewModel.updateType.collectAsState()
                // Change language
                LaunchedEffect(key1 = Unit) {
                    // first() reads the current settings once and stops collecting; because the
                    // effect is keyed on Unit, it runs only when this composition starts.
                    val userPreferences = dataStoreManager.settings.first()
                    changeLanguage(applicationContext, userPreferences.lang)
                }

                // Keyed on updateType, so the effect runs for the initial value and again whenever
                // the view model emits a new type.
                LaunchedEffect(key1 = updateType) {
                    applyUpdate(updateType)
                }
                MainScreen()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Resume an immediate update that is already in progress
        if (updateViewModel.updateType.value == UpdateType.immediate) {
            // MAIN_THREAD makes the callback run on the UI thread, where starting the update flow
            // is done.
            appUpdateManager.appUpdateInfo.addOnSuccessListener(MAIN_THREAD) { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        appUpdateManager.unregisterListener(appUpdateListener)
    }

    /**
     * The update info is fetched asynchronously, so nothing happens until the task succeeds; a
     * failed task starts no flow.
     */
    private fun applyUpdate(updateType: UpdateType) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(MAIN_THREAD) { appUpdateInfo ->
            if (shouldStartUpdate(updateType, appUpdateInfo)) {
                val appUpdateOptions = AppUpdateOptions.defaultOptions(
                    if (updateType == UpdateType.immediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
                )

                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activityResultLauncher,
                    appUpdateOptions
                )
            }
        }
    }

    private fun shouldStartUpdate(
        updateType: UpdateType,
        appUpdateInfo: AppUpdateInfo
    ): Boolean {
        // Example: type flexible, availability UPDATE_AVAILABLE and flexible allowed by Play gives
        // true; the same info with type noUpdate gives false.
        val isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

        return when (updateType) {
            UpdateType.flexible -> isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
            )
            UpdateType.immediate -> isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
            )
            UpdateType.noUpdate -> false
        }
    }

    private val appUpdateListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            // DOWNLOADED is reached by flexible updates, which download in the background while
            // the app keeps running; every other status is ignored.
            InstallStatus.DOWNLOADED -> {
                val text = view.resources.getText(R.string.app_update_flexible_text)

                val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)

                snackbar.setAction(R.string.app_update_flexible_action_text) {
                    // completeUpdate installs the downloaded update and restarts the app.
                    appUpdateManager.completeUpdate()
                }

                snackbar.setActionTextColor(applicationContext.getColor(R.color.white))
                snackbar.show()
            }
            else -> {
            }
        }
    }
}
