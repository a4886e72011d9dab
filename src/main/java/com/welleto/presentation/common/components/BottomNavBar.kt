/*
 * Draws the bottom navigation bar from the BottomScreens entries the configuration allows, and
 * selects the one matching the current back stack destination. It reads two flows from
 * ToolbarViewModel, the stored AppConfig and the toolbar state holding unread counts, and calls
 * getInboxStatus again whenever the destination changes. Tapping an item navigates to its route,
 * saving the state of the tab being left and restoring the state of the tab being entered.
 */
package com.welleto.presentation.common.components

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.welleto.R
import com.welleto.data.pref.AppConfig
import com.welleto.presentation.common.viewmodels.ToolbarViewModel
import com.welleto.presentation.navigation.BottomScreens
import com.welleto.presentation.theme.AppTheme

/**
 * The main graph's tabs. Maps and Inspiration show only when the stored configuration enables
 * them; the Inbox tab carries the unread count, refreshed on every change of destination.
 */
@Composable
fun BottomNavBar(
    navController: NavHostController,
    toolbarViewModel: ToolbarViewModel = hiltViewModel()
) {
    // Until the store emits, a default AppConfig is used, so the first frame takes the optional
    // tabs from its default flags.
    val appConfig by toolbarViewModel.appConfig.collectAsState(initial = AppConfig())
    val toolbarState by toolbarViewModel.toolbarState.collectAsState()
    // This is null before any destination is on the back stack, and then no item is selected.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // Read from a boolean resource, so whether labels show can vary by resource qualifier.
    val hasLabels = booleanResource(R.bool.hasNavLabels)

    // The effect is keyed on the destination, so it runs again each time the destination changes.
    LaunchedEffect(currentDestination) { toolbarViewModel.getInboxStatus() }

    // listOfNotNull drops each tab whose takeIf fails. The bar shows four fixed tabs plus up to
    // two optional ones, so four to six items, always in this order.
    val screens = listOfNotNull(
        BottomScreens.Home,
        BottomScreens.Gallery,
        BottomScreens.Maps.takeIf { appConfig.enableMapsInNavBar },
        BottomScreens.Inspiration.takeIf { appConfig.isInspirationEnabled },
        BottomScreens.Inbox,
        BottomScreens.Profile
    )
    NavigationBar(containerColor = AppTheme.colors.color_primary_contrast_100) {
        screens.forEach { screen ->
            val unread = toolbarState.unreadMessageThreadsCount + toolbarState.unreadNotificationsCount
            // An item is selected when the destination's route type matches the class of the
            // screen's route, so route arguments do not affect the match.
            NavigationBarItem(
                selected = currentDestination?.hasRoute(screen.route::class) == true,
                onClick = {
                    navController.navigate(screen.route) {
                        // Popping to the graph's start destination keeps the back stack shallow,
                        // and saveState stores the tab being left so restoreState can bring it
                        // back.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Tapping the current tab again does not stack a second copy of it.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    BadgedBox(badge = { if (screen.hasBadge && unread > 0) Badge { Text("$unread") } }) {
                        // The label resource also serves as the icon's content description. The
                        // unselected icon is drawn in both states, and the item colors alone mark
                        // the selection.
                        Icon(painterResource(screen.unselectedIcon), contentDescription = stringResource(screen.label))
                    }
                },
                label = if (hasLabels) {
                    { Text(stringResource(screen.label), style = AppTheme.typography.small) }
                } else null,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppTheme.colors.color_primary_100,
                    selectedTextColor = AppTheme.colors.color_primary_100,
                    unselectedIconColor = AppTheme.colors.color_system_disabled_100,
                    unselectedTextColor = AppTheme.colors.color_system_disabled_100,
                    indicatorColor = AppTheme.colors.color_primary_20
                )
            )
        }
    }
}
