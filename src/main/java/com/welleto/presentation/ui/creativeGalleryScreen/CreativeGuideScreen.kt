/*
 * Renders a full-screen lesson guide: a cover image under a gradient scrim, a back button, a title
 * with three illustrated steps, and action buttons at the bottom. Lesson definition and version
 * come from the passed view model as collected Compose state, so the screen recomposes whenever
 * either one emits. A local flag controls the gallery sheet. The gallery button sets it true, and
 * the sheet writes its own visibility back through a callback. Back and forward moves go through
 * the navigation controller taken from the composition local.
 */
package com.welleto.presentation.ui.creativeGalleryScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.creativeGalleryScreen.components.CreativeGallery
import com.welleto.presentation.ui.creativeGalleryScreen.components.CreativeStep

@Composable
fun CreativeGuideScreen(guideInfoViewModel: GuideInfoViewModel) {
    val lessonDefinition = guideInfoViewModel.lessonDefinitionState.collectAsState()
    val lessonVersion = guideInfoViewModel.lessonVersionState.collectAsState()
    // Held with remember, so the flag survives recomposition but not a configuration change, after
    // which the sheet starts closed again.
    val isDialogVisible = remember { mutableStateOf(false) }
    val navController = LocalNavController.current

    val colors = listOf(
        AppTheme.colors.color_image_overlay_primary_20,
        AppTheme.colors.color_image_overlay_primary_60
    )
    // verticalGradient spreads the 20 colour at the top to the 60 colour at the bottom of whatever
    // area it is drawn into.
    val scrimGradient = Brush.verticalGradient(colors)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The portrait image is used only when it is neither null nor empty; for example, a
        // portrait value of "" falls back to the landscape image, which may itself be missing.
        // matchParentSize fits the image to the outer Box without adding to that Box's measured
        // size.
        AsyncImage(
            model = if (!lessonVersion.value.portraitImage.isNullOrEmpty()) lessonVersion.value.portraitImage else lessonVersion.value.landscapeImage,
            contentDescription = "creative guide cover image",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // drawBehind comes before safeDrawingPadding, so the scrim covers the whole screen,
        // including system bar areas, while the content below is inset from them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(scrimGradient)
                }
                .safeDrawingPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween keeps the back-button row at the top and the action row at the bottom,
            // with the step list between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ImageOverlayButton(
                        onClick = { -> navController.popBackStack() },
                        icon =
                            ImageVector.vectorResource(id = R.drawable.orientation_left),
                    )

                }
                // weight(1f) gives this column only the height left over after the top and bottom
                // rows. verticalScroll lets the steps overflow on short screens. spacedBy with
                // CenterVertically centres the items when they fit.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(top = 42.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.creative_title),
                        color = AppTheme.colors.color_image_overlay_secondary_100,
                        style = AppTheme.typography.headingBig
                    )
                    CreativeStep(
                        icon = ImageVector.vectorResource(id = R.drawable.creative_guide_build),
                        title = stringResource(R.string.creative_text_1)
                    )
                    CreativeStep(
                        icon = ImageVector.vectorResource(id = R.drawable.creative_guide_inspire),
                        title = stringResource(R.string.creative_text_2)
                    )
                    CreativeStep(
                        icon = ImageVector.vectorResource(id = R.drawable.creative_guide_picture),
                        title = stringResource(R.string.creative_text_3)
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Row weights split the remaining width in proportion to the weighted siblings
                    // present. Two buttons of 0.5 each get half the width each, and this button
                    // alone takes the full width.
                    BorderButton(
                        modifier = Modifier.weight(0.5f),
                        onClick = { -> navController.navigate(NavItem.Steps) },
                        text = stringResource(R.string.creative_button_continue),
                        inverted = true
                    )
                    // showGallery is compared with true, so both null and false hide the gallery
                    // button.
                    if (lessonVersion.value.showGallery == true) {
                        BorderButton(
                            modifier = Modifier.weight(0.5f),
                            onClick = { -> isDialogVisible.value = true },
                            text = stringResource(R.string.creative_button_inspired)
                        )
                    }
                }
            }
        }
    }

    // The gallery is placed outside the Box and composed only while the flag is true. Calling
    // setShowBottomSheet(false) from inside it removes it from composition.
    if (isDialogVisible.value) {
        CreativeGallery(
            setShowBottomSheet = { it -> isDialogVisible.value = it },
            lessonDefinitionId = lessonDefinition.value.lessonDefinitionId.toString()
        )
    }
}
