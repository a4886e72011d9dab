/*
 * Scrolls a lazy list so one item sits centered on the horizontal or vertical axis. A centering
 * offset can only be computed for an item that is visible, so each function tries the current
 * layout first and otherwise jumps to the item and computes again.
 */
package com.welleto.presentation.util

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateScrollToItemHorizontalCenter(
    index: Int,
) {

    // Null means the item is not in visibleItemsInfo, so its size is not known yet.
    val centerOffset = resolveItemOffsetToHorizontalCenter(layoutInfo, index)
    if (centerOffset != null) {
        animateScrollToItem(index, centerOffset)
        return
    }

    // Item not visible yet: bring it into view first, then center it
    scrollToItem(index)

    // If the item is still not visible after the jump, it stays where scrollToItem left it.
    val centerOffsetAfterScroll = resolveItemOffsetToHorizontalCenter(layoutInfo, index) ?: return
    animateScrollToItem(index, centerOffsetAfterScroll)
}

// Extension function that scrolls so the item at index is centered vertically
suspend fun LazyListState.animateScrollToItemVerticalCenter(
    index: Int,
) {
    val centerOffset = resolveItemOffsetToVerticalCenter(layoutInfo, index)

    if (centerOffset != null) {
        animateScrollToItem(index, centerOffset)
        return
    }

    // The jump without animation gets the item laid out so its size can be read.
    scrollToItem(index)

    val centerOffsetAfterScroll = resolveItemOffsetToVerticalCenter(layoutInfo, index) ?: return
    animateScrollToItem(index, centerOffsetAfterScroll)
}

private fun resolveItemOffsetToHorizontalCenter(layoutInfo: LazyListLayoutInfo, index: Int): Int? {
    val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull {
        it.index == index
    } ?: return null

    val distanceFromRight = layoutInfo.run {
        // Subtracting the negated start offset adds it back; width 1000, start offset 0, padding 0
        // and item size 200 give 800.
        viewportSize.width - -viewportStartOffset - afterContentPadding - itemInfo.size
    }

    // Half the free space, negated: 800 becomes -400, the offset handed to animateScrollToItem.
    val centerOffset = -distanceFromRight / 2
    return centerOffset
}

private fun resolveItemOffsetToVerticalCenter(layoutInfo: LazyListLayoutInfo, index: Int): Int? {
    val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull {
        it.index == index
    } ?: return null

    val distanceFromBottom = layoutInfo.run {
        viewportSize.height - -viewportStartOffset - afterContentPadding - itemInfo.size
    }

    val centerOffset = -distanceFromBottom / 2
    return centerOffset
}
