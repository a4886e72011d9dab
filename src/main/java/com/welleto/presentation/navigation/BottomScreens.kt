/*
 * Declares the closed set of bottom navigation tabs. Each tab pairs an icon drawable resource id,
 * a label string resource id and a route object whose type is fixed by the generic parameter, so
 * code reading a tab's route gets the matching NavItem type.
 */
package com.welleto.presentation.navigation

import com.welleto.R
import kotlinx.serialization.Serializable

/**
 * The resource ids are plain Ints, so a wrong resource kind compiles unnoticed; hasBadge defaults
 * to false unless an entry passes it.
 */
@Serializable
sealed class BottomScreens<T>(
    val unselectedIcon: Int,
    val label: Int,
    val route: T,
    val hasBadge: Boolean = false
) {
    @Serializable
    data object Home : BottomScreens<NavItem.HomeScreen>(
        unselectedIcon = R.drawable.nav_bar_home,
        label = R.string.tab_bar_item_home,
        route = NavItem.HomeScreen
    )

    @Serializable
    data object Gallery : BottomScreens<NavItem.GalleryScreen>(
        unselectedIcon = R.drawable.nav_bar_gallery,
        label = R.string.tab_bar_item_gallery,
        route = NavItem.GalleryScreen
    )

    @Serializable
    data object Maps : BottomScreens<NavItem.MapsScreen>(
        unselectedIcon = R.drawable.nav_bar_map,
        label = R.string.tab_bar_item_maps,
        route = NavItem.MapsScreen
    )

    @Serializable
    data object Inspiration : BottomScreens<NavItem.InspirationScreen>(
        unselectedIcon = R.drawable.nav_bar_inspired,
        label = R.string.tab_bar_item_inspire,
        route = NavItem.InspirationScreen
    )

    /**
     * Inbox is the only entry here that sets hasBadge to true.
     */
    @Serializable
    data object Inbox : BottomScreens<NavItem.InboxScreen>(
        unselectedIcon = R.drawable.nav_bar_inbox,
        label = R.string.tab_bar_item_inbox,
        route = NavItem.InboxScreen,
        hasBadge = true
    )

    @Serializable
    data object Profile : BottomScreens<NavItem.ProfileScreen>(
        unselectedIcon = R.drawable.nav_bar_profile,
        label = R.string.tab_bar_item_profile,
        route = NavItem.ProfileScreen
    )
}
