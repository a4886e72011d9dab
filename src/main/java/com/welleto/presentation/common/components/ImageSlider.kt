/*
 * Shows a horizontally swipeable pager over slider items, playing videos in a centered player and
 * loading images asynchronously with pinch zoom. The caller owns the pager state and is told the
 * current page each time it changes. One zoom state and one loading flag serve every page.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.welleto.data.network.models.structures.SliderItem
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun ImageSlider(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    updateCurrentPage: (Int) -> Unit = {},
    scale: ContentScale = ContentScale.Crop,
    pagerState: PagerState,
    resourceList: List<SliderItem>,
) {
    // Created outside the pager, so all image pages share one zoom state.
    val zoomState = rememberZoomState()
    // Because this flag is shared, a load finishing on any page hides the indicator on every image
    // page.
    var isLoading = remember { mutableStateOf(false) }

    // Keyed on the current page, so the callback runs on first composition and after each page
    // change; swiping from page 0 to 1 reports 1.
    LaunchedEffect(pagerState.currentPage) {
        updateCurrentPage(pagerState.currentPage)
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier
    ) { index ->
        val currentItem = resourceList[index]
        // Each page index reads resourceList directly, so the pager's page count must not exceed
        // the list size.
        if (currentItem.isVideo) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ExoPlayerView(videoUrl = currentItem.url)
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                AsyncImage(
                    model = currentItem.url,
                    contentDescription = null,
                    modifier = Modifier
                        .zoomable(
                            zoomState,
                            onTap = { position ->
                                onClick()
                            })
                        .fillMaxSize()
                        .align(Alignment.Center),
                    onLoading = { isLoading.value = true },
                    onSuccess = { isLoading.value = false },
                    onError = { isLoading.value = false },
                    contentScale = scale
                )
                // Drawn after the image in the same Box, so the indicator appears on top of it
                // while loading.
                if (isLoading.value) {
                    LoadingIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}
