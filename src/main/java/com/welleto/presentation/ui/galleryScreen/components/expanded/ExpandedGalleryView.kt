/*
 * Shows the selected project's images and videos full screen in a pager, and lets a comments panel
 * slide in below it while the pager shrinks. Data comes from the view model's gallery and comments
 * state. Taps and page changes go back through the view model. Two columns are stacked in one Box:
 * the pager with the comments panel, and on top of them the close button and description overlay.
 * The description's measured height is stored in shared state and used as the comments panel's
 * bottom padding. A selected project must exist before this is composed.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.window.layout.WindowMetricsCalculator
import com.welleto.R
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.structures.SliderItem
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.components.ImageSlider
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel
import com.welleto.presentation.util.isPortrait

@Composable
fun ExpandedGalleryView(model: GalleryScreenViewModel = hiltViewModel()) {
    val galleryState by model.galleryState.collectAsState()
    val commentsState by model.commentsState.collectAsState()

    val density = LocalDensity.current

    val context = LocalContext.current

    // Uses the current window's bounds rather than the layout constraints, so the full-height
    // target is the whole window height.
    val activityMetrics = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(context).bounds

    // Converts pixels to dp using the screen density, for example 2400 px at density 3 gives
    // 800.dp.
    val maxHeight = with(density) { activityMetrics.height().toDp() }

    // Starts at zero, so the comments panel has no bottom padding until the description has been
    // laid out. It keeps its last measured value after the description is hidden.
    var commentContainerMeasuredHeight by remember { mutableStateOf(0.dp) }

    // With comments open the pager animates to 35% of the window height, for example 800.dp
    // becomes 280.dp. With comments closed it animates back to the full height.
    val animatedImageContainerHeight by animateDpAsState(
        targetValue = if (commentsState.isCommentsOpen) maxHeight * 0.35f else maxHeight,
        label = "open comments animation",
    )

    // The background fades to the theme contrast color while comments are open and back to black
    // when they close.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = if (commentsState.isCommentsOpen) {
            AppTheme.colors.color_system_primary_contrast_100
        } else {
            Color.Black
        },
        label = "background color change",
    )

    // The force unwrap throws if no project is selected. Both video resource types are flagged as
    // video so the slider treats them the same way.
    val resources = galleryState.selectedProject!!.resources.map {
        SliderItem(
            url = it.url,
            isVideo = it.type == ResourceType.video || it.type == ResourceType.automaticVideo,
        )
    }

    // initialPage is only used when the state is first created. The pageCount lambda reads the
    // size of the current resources list each time it is called.
    val pagerState = rememberPagerState(
        initialPage = galleryState.selectedResource,
        pageCount = {
            resources.size
        },
    )

    // Indexes the resources by the pager's current page, so an empty resource list would throw
    // here.
    val resource = resources[pagerState.currentPage]

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                shape = RectangleShape,
                color = animatedBackgroundColor,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // Reports each page change to the view model so that selectedResource follows the
            // swipes.
            ImageSlider(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(1f)
                    .height(animatedImageContainerHeight),
                pagerState = pagerState,
                resourceList = resources,
                scale = ContentScale.Fit,
                onClick = {
                    if (!commentsState.isCommentsOpen) {
                        // Tapping toggles the description only while comments are closed.
                        model.updateHasExpandedDescription(
                            !galleryState.hasExpandedDescription,
                        )
                    }
                },
                updateCurrentPage = {
                    model.updateSelectedResource(it)
                },
            )

            // The panel slides in from half its own height below and slides out the same way.
            AnimatedVisibility(
                visible = commentsState.isCommentsOpen,
                enter = slideInVertically { it / 2 },
                exit = slideOutVertically { it / 2 },
            ) {
                // The bottom padding equals the description's height plus 24.dp, so the overlay
                // does not cover the end of the comments.
                Comments(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .padding(
                            bottom = commentContainerMeasuredHeight,
                        ),
                )
            }
        }

        // SpaceBetween puts the close button at the top and the description at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(
                    start = 24.dp,
                    end = 24.dp,
                    top = 24.dp,
                    bottom = 12.dp,
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // The description overlay is hidden for videos shown in landscape.
            if (galleryState.hasExpandedDescription && !(!isPortrait() && resource.isVideo)) {

                // Closing resets the expanded gallery state through the view model instead of
                // changing local state.
                ImageOverlayButton(
                    icon = ImageVector.vectorResource(R.drawable.option_close),
                    onClick = {
                        model.resetExpandedGalleryState()
                    },
                )

                ExpandedGalleryDescription(
                    pagerState = pagerState,
                    modifier = Modifier
                        .onGloballyPositioned {
                            // For example, a description 300 px tall at density 3 gives 100.dp,
                            // plus 24.dp, so 124.dp.
                            commentContainerMeasuredHeight = with(density) {
                                (it.size.height).toDp()
                            } + 24.dp
                        },
                )
            }
        }
    }
}
