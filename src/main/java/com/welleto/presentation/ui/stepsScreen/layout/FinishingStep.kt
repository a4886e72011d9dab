/*
 * Renders the closing screen of a guide: a cropped cover image under a vertical gradient, an
 * optional logo, and finishing content picked by lesson definition type. Two state flows from
 * GuideInfoViewModel drive it, so any new emission on either recomposes the screen. Configuration
 * orientation chooses the image and gates the logo, while the activity's window size class only
 * sizes the logo. The navigation controller from the composition local, and for the default branch
 * the view model too, are handed down to the chosen content composable.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.components.steps.DefaultFinishingContent
import com.welleto.presentation.ui.stepsScreen.components.steps.IntroFinishingContent
import com.welleto.presentation.util.getActivity

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun FinishingStep(guideInfoViewModel: GuideInfoViewModel) {
    // Collected as Compose state so that a later change in the lesson definition can switch the
    // finishing content while the screen is shown.
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsState()
    val lessonVersionState by guideInfoViewModel.lessonVersionState.collectAsState()
    // calculateWindowSizeClass needs an Activity; when the context does not resolve to one,
    // windowInfo is null instead of failing.
    val windowInfo = LocalContext.current.getActivity()?.let { calculateWindowSizeClass(it) }
    val navController = LocalNavController.current
    val isPortrait =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val lessonDefinitionType = lessonDefinitionState.type
    // Portrait prefers the portrait image and falls back to the landscape one when it is missing
    val image =
        if (isPortrait && !lessonVersionState.portraitImage.isNullOrEmpty()) lessonVersionState.portraitImage else lessonVersionState.landscapeImage
    // Children of a Box are drawn in order, so the image sits at the bottom and the gradient box
    // with all content is layered above it.
    Box(
        Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // The first colour is used at the top of the gradient and the second at the bottom.
        val primaryGradientColors = listOf(
            AppTheme.colors.color_image_overlay_primary_20,
            AppTheme.colors.color_image_overlay_primary_60,
        )
        val primaryVerticalGradient = Brush.verticalGradient(colors = primaryGradientColors)
        // matchParentSize sizes the image to the Box without making the Box grow to the image, and
        // Crop fills that area, trimming whatever overflows.
        AsyncImage(
            model = image,
            contentDescription = "guide cover image",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // drawBehind paints the gradient over the whole box before its children, so the overlay
        // lies between the image and the content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(primaryVerticalGradient) },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Scrolls vertically so content taller than the screen stays reachable; when it
                // fits, CenterVertically centres it within the padded area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Landscape never shows the logo, whatever the lesson version flag says.
                    if (isPortrait && !lessonVersionState.hideFinishingStepLogo) {
                        // Compact width gets a smaller, full-width logo; anything else (or unknown) a larger one
                        val modifier =
                            if (windowInfo?.widthSizeClass == WindowWidthSizeClass.Compact) Modifier
                                .heightIn(min = 120.dp, max = 120.dp)
                                .fillMaxWidth(1f) else Modifier
                                .heightIn(min = 180.dp, max = 180.dp)
                                .fillMaxWidth(0.6f)
                        // Padding comes before the size modifier, so the 26dp lies outside the
                        // fixed height: a compact-width logo takes 120 + 26 = 146dp of vertical
                        // space, a wider one 180 + 26 = 206dp.
                        Image(
                            modifier = Modifier
                                .padding(
                                    top = 26.dp,
                                )
                                .then(modifier),
                            painter = painterResource(id = R.drawable.logo_image_overlay_big),
                            contentDescription = "client logo"
                        )
                    }
                    // Only noCamera gets the intro content, which receives just the navigation
                    // controller; every other type falls to the default content, which also gets
                    // the view model.
                    when (lessonDefinitionType) {
                        ELessonDefinitionType.noCamera -> IntroFinishingContent(
                            navController = navController
                        )

                        else -> DefaultFinishingContent(
                            navController = navController, guideInfoViewModel = guideInfoViewModel
                        )
                    }
                }
            }
        }
    }
}
