/*
 * Holds composable lambdas as single shared instances that the gallery content view can reuse
 * instead of creating new ones. `loadingItem` fills a grid cell's width at 123dp high, and
 * `expandedGallery` wraps `ExpandedGalleryView`.
 */
package com.welleto.presentation.ui.galleryScreen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.ui.galleryScreen.components.expanded.ExpandedGalleryView

/**
 * Composable lambdas shared by the gallery content view.
 */
internal object ComposableSingletonsGalleryContentViewKt {
    // Grid item shown while more gallery entries are loading
    val loadingItem: @Composable LazyGridItemScope.() -> Unit = {
        LoadingIndicator(
            Modifier
                .fillMaxWidth()
                .height(123.dp)
        )
    }

    /**
     * Takes no parameters and passes none, so it fits any plain composable slot.
     */
    val expandedGallery: @Composable () -> Unit = {
        ExpandedGalleryView()
    }
}
