/*
 * Builds the gallery screen from two view-model state flows, gallery state and comments state.
 * Screen rotation follows those flows and is unlocked only while a full-screen item is shown with
 * comments closed. When the screen is hosted in an Activity, it listens for review-prompt events
 * and, if the view model allows it, runs the Play in-app review flow. Tab picks log an analytics
 * event and pass the tab to the view model, but they are ignored while loading.
 */
package com.welleto.presentation.ui.galleryScreen

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.GalleryTab
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.ui.galleryScreen.components.GalleryContentView
import com.welleto.presentation.ui.galleryScreen.components.GalleryPicker
import com.welleto.presentation.util.LockScreenOrientation
import com.welleto.presentation.util.logEvent

@Composable
fun GalleryScreen(model: GalleryScreenViewModel = hiltViewModel()) {
    val galleryViewState by model.galleryState.collectAsState()
    val commentsViewState by model.commentsState.collectAsState()
    val context: Context = LocalContext.current


    // This runs again on every state change, so the lock is reapplied whenever full-screen or
    // comments state flips; for example, full screen with comments open still forces portrait.
    LockScreenOrientation(
        if (galleryViewState.isFullScreenPresented && !commentsViewState.isCommentsOpen) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    )


    // Swallow back presses on this screen
    BackHandler {
        return@BackHandler
    }

    (context as? Activity)?.let { activity ->
        // Collect review events when screen is shown
        LaunchedEffect(Unit) {
            model.reviewPromptEvents.collect {
                if (model.shouldRequestReviewForEngagement()) {
                    val reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
                    // The review is launched only if the request task succeeds; a failed request
                    // skips the prompt without notice.
                    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(activity, task.result)
                        }
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        TopToolBar()

        GalleryPicker(selectedTab = galleryViewState.selectedTab) {
            // Taps during loading are dropped entirely, so no event is logged and the selected tab
            // stays unchanged.
            if (!galleryViewState.isLoading) {
                when (it) {
                    GalleryTab.personal -> context.logEvent(AnalyticsConstants.open_personal_gallery.value)
                    GalleryTab.community -> context.logEvent(AnalyticsConstants.open_community_gallery.value)
                }
                model.updateSelectedTab(it)
            }
        }

        GalleryContentView()
    }
}
