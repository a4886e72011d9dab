/*
 * Builds the app's Compose navigation graph: a NavHost holding two nested graphs, an auth flow
 * that opens on Splash and a main-app flow, with every destination keyed by a type-safe route
 * object. The controller is created once and published through a composition local, so descendant
 * screens can navigate without receiving it as a parameter. Six main-app screens get their
 * GuideInfoViewModel from the private extension at the bottom, which scopes it to the enclosing
 * graph's back stack entry so those screens share one instance. The other screens use prebuilt
 * composable lambdas.
 */
package com.welleto.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import com.welleto.data.network.models.response.AugmentedRealityModelDto
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGuideScreen
import com.welleto.presentation.ui.endGuideScreen.EndGuideScreen
import com.welleto.presentation.ui.introductionStepScreen.IntroductionStepScreen
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreen
import com.welleto.presentation.ui.stepsScreen.StepsScreen
import kotlin.reflect.typeOf

@Composable
fun AppNavHost() {
    // rememberNavController keeps one controller across recompositions; creating a new one would
    // reset the back stack.
    val navController = rememberNavController()

    // Everything inside this block, including MainAppNav, can read the controller through
    // LocalNavController.
    CompositionLocalProvider(LocalNavController provides navController) {
        NavHost(
            navController = navController,
            startDestination = SubGraph.Auth
        ) {

            // This graph is the host's start destination, so launch always lands on Splash first.
            navigation<SubGraph.Auth>(
                startDestination = NavItem.Splash
            ) {
                composable<NavItem.Splash>(
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim },
                    popEnterTransition = { slideInAnim },
                    popExitTransition = { slideOutAnim },
                    content = ComposableSingletonsAppNavHost.splashScreen
                )
                composable<NavItem.Login>(enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.loginScreen)

                composable<NavItem.Signup>(
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim },
                    content = ComposableSingletonsAppNavHost.signupScreen
                )

                composable<NavItem.OTPVerification>(
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim },
                    content = ComposableSingletonsAppNavHost.otpVerificationScreen
                )

                composable<NavItem.ForgotPassword>(
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim },
                    content = ComposableSingletonsAppNavHost.forgotPasswordScreen
                )

            }
            // Navigating to SubGraph.MainApp opens NavItem.MainApp, and the graph's own back stack
            // entry stays on the stack while any screen below it is shown, which is what the
            // shared view model hangs on.
            navigation<SubGraph.MainApp>(
                startDestination = NavItem.MainApp
            ) {
                // The controller is passed in so the helper can look up the parent graph's back
                // stack entry.
                composable<NavItem.MainApp>(
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim }
                ) { entry ->
                    MainAppNav(guideInfoViewModel = entry.guideInfoViewModel(navController))
                }
                // This screen fades rather than slides, unlike its siblings.
                composable<NavItem.IntroductionStep>(
                    enterTransition = { fadeInAnim },
                    exitTransition = { fadeOutAnim }
                ) { entry ->
                    IntroductionStepScreen(model = entry.guideInfoViewModel(navController))
                }
                composable<NavItem.Steps> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }) { entry ->
                    StepsScreen(guideInfoViewModel = entry.guideInfoViewModel(navController))
                }
                composable<NavItem.EndGuide> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }) { entry ->
                    EndGuideScreen(entry.guideInfoViewModel(navController))
                }
                composable<NavItem.CreativeGuide> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }) { entry ->
                    CreativeGuideScreen(guideInfoViewModel = entry.guideInfoViewModel(navController))
                }
                composable<NavItem.Messages> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.messagesScreen)
                composable<NavItem.RegularGuideList> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }) { entry ->
                    RegularGuideListScreen(guideInfoViewModel = entry.guideInfoViewModel(navController))
                }
                composable<NavItem.RequestPermissions> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.permissionsScreen)
                composable<NavItem.WebBrowser> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.webBrowserScreen)
                // The route carries an AugmentedRealityModelDto, which is not a built-in
                // navigation argument type, so the typeMap supplies CustomNavType.ARModelType to
                // put it into and read it from the route.
                composable<NavItem.SceneView>(
                    typeMap = mapOf(typeOf<AugmentedRealityModelDto>() to CustomNavType.ARModelType),
                    enterTransition = { slideInAnim },
                    exitTransition = { slideOutAnim },
                    content = ComposableSingletonsAppNavHost.sceneViewScreen
                )

                composable<NavItem.Maps> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.mapsScreen)
                composable<NavItem.Locations> (enterTransition = { slideInAnim }, exitTransition = { slideOutAnim }, content = ComposableSingletonsAppNavHost.locationsScreen)

            }

        }
    }
}

// Shares the view model across the parent graph when its back stack entry is still alive.
@Composable
private fun NavBackStackEntry.guideInfoViewModel(navController: NavHostController): GuideInfoViewModel {
    // destination.parent is the nested graph holding this screen; with no parent route, the view
    // model is scoped to this entry alone.
    val parentRoute = destination.parent?.route ?: return hiltViewModel<GuideInfoViewModel>()
    // Reading the current entry as state makes this composable recompose on every navigation,
    // feeding the remember key below.
    val currentEntry by navController.currentBackStackEntryAsState()
    // Keying on the current entry re-runs the lookup after each navigation, so a popped graph
    // entry is not kept. An entry that is still found but already DESTROYED, for example
    // mid-transition, is dropped so no view model is requested from a dead owner.
    val ownerEntry = remember(currentEntry, navController, parentRoute) {
        try {
            // getBackStackEntry throws IllegalArgumentException when no entry with that route is
            // on the stack; that case becomes null and takes the fallback.
            navController.getBackStackEntry(parentRoute)
        } catch (e: IllegalArgumentException) {
            null
        }
    }?.takeIf { it.lifecycle.currentState != Lifecycle.State.DESTROYED }   // avoid destroyed entries
    // For example, Steps and EndGuide inside the MainApp graph both resolve the same graph entry
    // and get one GuideInfoViewModel. If the lookup fails, each screen gets its own instance and
    // state is not shared.
    return ownerEntry?.let { hiltViewModel<GuideInfoViewModel>(it) }
        ?: hiltViewModel<GuideInfoViewModel>()
}
