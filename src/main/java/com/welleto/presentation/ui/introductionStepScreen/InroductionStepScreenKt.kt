/*
 * Shows a full-screen guide introduction for the view model's lesson in portrait orientation. The
 * cover image sits behind a gradient-tinted column that holds the header and the description. A
 * permissions popup is layered on top while the guide state asks for one. The header, the
 * description and the popup's dismiss callback all share the same GuideInfoViewModel.
 */
package com.welleto.presentation.ui.introductionStepScreen

import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.introductionStepScreen.components.IntroDescription
import com.welleto.presentation.ui.introductionStepScreen.components.IntroHeader
import com.welleto.presentation.util.LockScreenOrientation

@Composable
fun IntroductionStepScreen(
    model: GuideInfoViewModel = hiltViewModel()
) {
    LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    val state by model.lessonVersionState.collectAsState()
    // Kept as a State object rather than delegated, so its fields are read through .value below.
    val guideState = model.guideUIState.collectAsState()


    // Copied into a local val so the null check below smart-casts it and it can be passed as
    // non-null.
    val permissionToAlert = guideState.value.alertPermission

    // The popup appears only when the alert flag is set and a permission is present. Dismissing it
    // calls back into the model.
    if (guideState.value.showPermissionsAlert && permissionToAlert != null) {
        PermissionsPopup(
            onDismiss = model::dismissAlert,
            isUserRegistered = model.isUserRegistered(),
            permission = permissionToAlert
        )
    }


    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Vertical gradient running from the first overlay colour at the top to the second at the
        // bottom.
        val gradient = Brush.verticalGradient(
            listOf(
                AppTheme.colors.color_image_overlay_primary_20,
                AppTheme.colors.color_image_overlay_primary_60
            )
        )
        // The portrait image is used unless it is null or empty. For example, portraitImage ""
        // falls back to landscapeImage.
        AsyncImage(
            model = if (!state.portraitImage.isNullOrEmpty()) state.portraitImage else state.landscapeImage,
            contentDescription = "guide cover image",
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // drawBehind comes before the padding modifiers, so the gradient covers the whole screen
        // while the content stays inside the safe drawing insets plus 24dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(brush = gradient) }
                .safeDrawingPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            IntroHeader(model)
            IntroDescription(model)
        }
    }
}
