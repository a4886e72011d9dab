/*
 * Draws one dot per pager page inside a 72 dp wide scrolling row, with the current page's dot in
 * full colour and the others faded to 40% alpha. A LaunchedEffect keyed on the current page
 * scrolls that row so the current dot stays in view. Each dot also reads the row's scroll state to
 * choose between a large and a small size. The pager state is only read here, while the row's list
 * state is created and owned by this composable.
 */
package com.welleto.presentation.common.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

@OptIn(
    ExperimentalFoundationApi::class,
)
@Composable
fun SliderIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
) {
    val indicatorScrollState = rememberLazyListState()

    // Scrolls the indicator row so the dot of the current page stays in view.
    LaunchedEffect(pagerState.currentPage) {
        // With one page or none there is no row to scroll.
        if (pagerState.pageCount > 1) {
            val currentPage = pagerState.currentPage
            val visibleItemsCount = indicatorScrollState.layoutInfo.visibleItemsInfo.size
            val lastVisibleItemIndex = indicatorScrollState.layoutInfo.visibleItemsInfo.lastIndex
            val firstVisibleItemNumber = indicatorScrollState.firstVisibleItemIndex

            // Example: if dots 0 to 4 are visible (count 5, last index 4) and the current page is
            // 4, then 4 > 3, so the row scrolls to 4 - 5 + 2 = 1. That leaves the current dot
            // second from the right edge.
            if (currentPage > lastVisibleItemIndex - 1) {
                indicatorScrollState.animateScrollToItem(currentPage - visibleItemsCount + 2)
            } else if (currentPage <= firstVisibleItemNumber + 1) {
                // Keeps one dot to the left of the current one. Through the coerce and the when,
                // pages 0 and 1 both scroll to item 0, and page 2 scrolls to item 1.
                indicatorScrollState.animateScrollToItem(
                    when ((currentPage - 1).coerceAtLeast(minimumValue = 0)) {
                        0 -> 0
                        else -> currentPage - 1
                    },
                )
            }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconColor = AppTheme.colors.color_image_overlay_secondary_100
        LazyRow(
            modifier = Modifier.width(72.dp),
            state = indicatorScrollState,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each repetition adds one item. The colour is worked out from the current page while
            // the list content is built.
            repeat(pagerState.pageCount) {
                val color =
                    if (pagerState.currentPage == it) {
                        iconColor
                    } else {
                        iconColor.copy(alpha = 0.4f)
                    }
                item {
                    val currentPage = pagerState.currentPage
                    // derivedStateOf makes this item recompose only when the first visible index
                    // changes, not on every scroll pixel.
                    val firstVisibleItemIndex by remember {
                        derivedStateOf {
                            indicatorScrollState.firstVisibleItemIndex
                        }
                    }
                    val layoutInfo = indicatorScrollState.layoutInfo
                    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
                    val lastVisibleItemIndex: Int = lastItem?.index ?: 0
                    // The current page is checked first and is always large. Example: with dots 1
                    // to 5 visible, dots 2 to 4 are 8 dp and the edge dots 1 and 5 shrink to 4 dp.
                    val size = when (it) {
                        currentPage -> 8.dp
                        in firstVisibleItemIndex + 1 until lastVisibleItemIndex -> 8.dp
                        else -> 4.dp
                    }
                    // Size changes between 4 dp and 8 dp animate rather than jump.
                    val itemSize by animateDpAsState(targetValue = size, label = "size animation")

                    // The padding comes before clip and size, so the 4 dp gap sits outside the
                    // coloured circle.
                    Box(
                        modifier =
                        Modifier
                            .padding(4.dp)
                            .clip(CircleShape)
                            .background(color = color, shape = RectangleShape)
                            .size(itemSize),
                    )
                }
            }
        }
    }
}
