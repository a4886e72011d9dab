package com.welleto.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.welleto.presentation.ui.galleryScreen.GalleryScreen
import com.welleto.presentation.ui.inboxScreen.InboxScreen
import com.welleto.presentation.ui.mapsScreen.MapsScreen

/**
 * Single lambda instances that don't capture state.
 * Each destination body is created once and shared by the navigation graph.
 */
internal object ComposableSingletonsMainAppNav {

    /**
     * These destinations read nothing from the back stack entry, so each body has no route
     * arguments.
     */
    internal val galleryScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        GalleryScreen()
    }

    internal val inboxScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        InboxScreen()
    }

    /**
     * MapsScreen is called with its default hasNavBack instead of a value from the route.
     */
    internal val mapsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MapsScreen()
    }
}
