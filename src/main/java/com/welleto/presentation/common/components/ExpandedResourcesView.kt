/*
 * Shows a list of slider items as a full-screen pager that opens on a given page, with a close
 * button in the top-left corner and a page indicator at the bottom. One pager state is created
 * here and passed to both ImageSlider and SliderIndicator, so the slider and the indicator always
 * show the same page. When the page changes, the pager's current page is reported through
 * onPageChanged.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.structures.SliderItem

@Composable
fun ExpandedResourcesView(resourceList: List<SliderItem>, initialPage: Int, onDismiss: () -> Unit, onPageChanged: (Int) -> Unit = {}) {
    // The page count is read through a lambda, so it follows the current size of resourceList,
    // while initialPage only takes effect when the state is first remembered.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { resourceList.size }
    )
    Box(modifier = Modifier.fillMaxSize().safeDrawingPadding(), contentAlignment = Alignment.TopStart) {
        // The callback ignores anything ImageSlider might pass and reads pagerState.currentPage
        // directly.
        ImageSlider(
            modifier = Modifier,
            resourceList = resourceList,
            pagerState = pagerState,
            scale = ContentScale.Fit,
            updateCurrentPage = { onPageChanged.invoke(pagerState.currentPage) }
        )
        // This Column is placed after the slider in the Box, so the close button is drawn on top
        // of the images.
        Column(modifier = Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top) {
            ImageOverlayButton(
                icon = ImageVector.vectorResource(R.drawable.option_close),
                onClick = {
                    onDismiss()
                })
        }
        // A list with one item gives a pageCount of 1 and an empty list gives 0, so in both cases
        // no indicator is shown.
        if (pagerState.pageCount > 1) {
            SliderIndicator(
                pagerState = pagerState, modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
