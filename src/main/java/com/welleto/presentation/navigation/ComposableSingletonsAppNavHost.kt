/*
 * Holds the destination bodies of a navigation graph, each stored once as a composable lambda on
 * AnimatedContentScope that receives the current NavBackStackEntry. The parameterless screens
 * ignore the entry. The others first decode it with toRoute into the matching NavItem route type,
 * then pass that route's fields to the screen. Each lambda is built once when the object is first
 * used, so the graph can reuse the same instance every time it shows a destination.
 */
package com.welleto.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordScreen
import com.welleto.presentation.ui.loginScreen.LoginScreen
import com.welleto.presentation.ui.mapsScreen.LocationsScreen
import com.welleto.presentation.ui.mapsScreen.MapsScreen
import com.welleto.presentation.ui.messagesScreen.MessagesScreen
import com.welleto.presentation.ui.otpVerification.OTPVerificationScreen
import com.welleto.presentation.ui.permissionsScreen.PermissionsScreen
import com.welleto.presentation.ui.sceneviewScreen.SceneViewScreen
import com.welleto.presentation.ui.signupScreen.SignupScreen
import com.welleto.presentation.ui.splashScreen.SplashScreen
import com.welleto.presentation.ui.webBrowserScreen.WebBrowserScreen

/**
 * Single lambda instances that don't capture state.
 * Each destination body is created once and shared by the navigation graph.
 */
internal object ComposableSingletonsAppNavHost {

    /**
     * The opt-in covers only this property; the splash body needs no route arguments.
     */
    @OptIn(ExperimentalAnimationApi::class)
    internal val splashScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SplashScreen()
    }

    /**
     * Login takes no arguments, so the back stack entry goes unused.
     */
    internal val loginScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoginScreen()
    }

    /**
     * The Boolean isExternalRegistration is passed as showInAppBrowser, and
     * externalRegistrationUrl is passed as the url.
     */
    internal val signupScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.Signup>()
        SignupScreen(
            showInAppBrowser = route.isExternalRegistration,
            url = route.externalRegistrationUrl
        )
    }

    /**
     * The entry must belong to a destination declared with NavItem.OTPVerification, so toRoute can
     * rebuild these four fields; they are passed on unchanged.
     */
    internal val otpVerificationScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.OTPVerification>()
        OTPVerificationScreen(
            email = route.email,
            username = route.username,
            password = route.password,
            resendCooldown = route.resendCooldown
        )
    }

    /**
     * Forgot-password needs nothing from the route.
     */
    internal val forgotPasswordScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ForgotPasswordScreen()
    }

    /**
     * The question id comes only from the route, so every navigation here must supply it.
     */
    internal val messagesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.Messages>()
        MessagesScreen(userQuestionId = route.userQuestionId)
    }

    /**
     * Permissions uses no route arguments.
     */
    internal val permissionsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PermissionsScreen()
    }

    /**
     * Only linkUrl is read from the WebBrowser route.
     */
    internal val webBrowserScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.WebBrowser>()
        WebBrowserScreen(
            linkUrl = route.linkUrl
        )
    }

    /**
     * Both model fields are forwarded together; the screen receives no other input.
     */
    internal val sceneViewScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.SceneView>()
        SceneViewScreen(
            modelGlb = route.modelGlb,
            modelPng = route.modelPng
        )
    }

    /**
     * The route's hasNavBack flag is passed as isAddressContentEnabled, while
     * ComposableSingletonsMainAppNav builds MapsScreen with no arguments.
     */
    internal val mapsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<NavItem.Maps>()
        MapsScreen(isAddressContentEnabled = route.hasNavBack)
    }

    /**
     * Locations takes no route arguments.
     */
    internal val locationsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LocationsScreen()
    }
}
