/*
 * Hosts the app's bottom-tab navigation: MainAppNav locks portrait orientation, builds a Scaffold
 * whose bottom bar and NavHost share one NavController, and hands graph building to
 * mainAppNavGraph. The graph registers six typed destinations with identical fade transitions.
 * Home, Profile and Inspiration log an analytics event when their entry enters composition, using
 * the Context captured once in MainAppNav. Gallery, Inbox and Maps take their content from lambdas
 * held by ComposableSingletonsMainAppNav, and no event is logged for them in this file.
 */
package com.welleto.presentation.navigation

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.presentation.common.components.BottomNavBar
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.ui.homeScreen.HomeScreen
import com.welleto.presentation.ui.inspirationScreen.InspirationScreen
import com.welleto.presentation.ui.profileScreen.ProfileScreen
import com.welleto.presentation.util.LockScreenOrientation
import com.welleto.presentation.util.logEvent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainAppNav(guideInfoViewModel: GuideInfoViewModel) {
    LockScreenOrientation(orientation = Configuration.ORIENTATION_PORTRAIT)
    val context = LocalContext.current
    // The same controller must drive both BottomNavBar and NavHost, or tab clicks would not change
    // the shown destination.
    val navController = rememberNavController()

    val state = rememberTopAppBarState()
    // Pinned behavior keeps its state in the remembered TopAppBarState, and the Scaffold modifier
    // below feeds it scroll events from nested content.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(state)
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Transparent container lets whatever is drawn behind the Scaffold show through.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            bottomBar = { BottomNavBar(navController) },
            containerColor = Color.Transparent
        ) { padding ->
            Box(
                modifier = Modifier.padding(
                    start = padding.calculateStartPadding(LayoutDirection.Ltr),
                    end = padding.calculateEndPadding(LayoutDirection.Ltr),
                    bottom = padding.calculateBottomPadding()
                )
            ) {
                // Routes are typed NavItem objects, so the start destination and each
                // composable<T> entry must use the same NavItem types.
                NavHost(
                    navController = navController,
                    startDestination = NavItem.HomeScreen
                ) {
                    // Passes this NavHost's builder explicitly instead of using an extension
                    // receiver.
                    mainAppNavGraph(context, guideInfoViewModel, this)
                }
            }
        }
    }
}

// Registers the main tab destinations, each with fade transitions.
private fun mainAppNavGraph(
    context: Context,
    model: GuideInfoViewModel,
    builder: NavGraphBuilder
) {
    // with makes builder the receiver, so the composable<T> calls below register destinations on
    // it.
    with(builder) {
        composable<NavItem.HomeScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim }) {
            // This runs once each time this entry enters composition, not on every recomposition.
            // The other logged destinations do the same.
            LaunchedEffect(Unit) {
                context.logEvent(AnalyticsConstants.open_main_screen.value)
            }
            // The shared GuideInfoViewModel from the caller reaches Home only, not the other tabs.
            HomeScreen(model)
        }

        // No LaunchedEffect here, so this call logs no open event.
        composable<NavItem.GalleryScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim },
            content = ComposableSingletonsMainAppNav.galleryScreen)

        composable<NavItem.ProfileScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim }) {
            LaunchedEffect(Unit) {
                // Logged on each entry into Profile, including re-entry by pop, not on each tab
                // click.
                context.logEvent(AnalyticsConstants.profile_click.value)
            }
            ProfileScreen()
        }

        composable<NavItem.InboxScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim },
            content = ComposableSingletonsMainAppNav.inboxScreen)

        composable<NavItem.InspirationScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim }) {
            LaunchedEffect(Unit) {
                // Same once-per-entry logging as Home and Profile.
                context.logEvent(AnalyticsConstants.open_inspiration.value)
            }
            InspirationScreen()
        }

        // Like Gallery and Inbox, its content comes from ComposableSingletonsMainAppNav, and this
        // call logs nothing.
        composable<NavItem.MapsScreen>(
            enterTransition = { fadeInAnim },
            exitTransition = { fadeOutAnim },
            popEnterTransition = { fadeInAnim },
            popExitTransition = { fadeOutAnim },
            content = ComposableSingletonsMainAppNav.mapsScreen)
    }
}
