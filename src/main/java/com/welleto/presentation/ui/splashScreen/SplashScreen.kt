/*
 * Shows the app's entry screen: a fading logo and, for users without a token, a welcome text, the
 * privacy policy and sign-up, sign-in and guest buttons that animate in one after another. Screen
 * data comes from SplashViewModel (token, first-launch flag, alert), from FlowSettingsViewModel
 * (external registration settings) and from the guest signup LiveData, which drives the loading
 * spinner and navigation. Two effects run once with staggered delays. After 1 s the first reports
 * a notification from the launching intent and opens MainApp if a token exists. After 1.5 s the
 * second tries an automatic sign-in from shared preferences. A Success guest signup response also
 * navigates to MainApp.
 */
package com.welleto.presentation.ui.splashScreen

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.common.viewmodels.FlowSettingsViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.splashScreen.components.PrivacyPolicy
import com.welleto.presentation.util.getActivity
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.delay

/**
 * Hilt supplies both view models by default, and callers may pass their own instances instead.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@ExperimentalAnimationApi
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SplashScreen(
    splashViewModel: SplashViewModel = hiltViewModel(),
    flowSettingsViewModel: FlowSettingsViewModel = hiltViewModel()
) {
    // collectAsState recomposes on every new state; token, isFirstLaunch, showAlert and alertMsg
    // are read from it below.
    val splashScreenState by splashViewModel.splashScreenState.collectAsState()
    // Kept as a State rather than delegated so that .value can be read in several places; it is
    // null until the LiveData first emits, which leaves the guest button enabled and the spinner
    // hidden.
    val guestSignupResponse = splashViewModel.guestSignupResponse.observeAsState()
    val flowSettingsState by flowSettingsViewModel.flowSettingsState.collectAsState()

    val ctx = LocalContext.current
    val activity = ctx.getActivity()
    val navController = LocalNavController.current
    // Null when no activity is found; the logo size switch below then takes its non-Compact
    // branch.
    val windowSizeClass = activity?.let { calculateWindowSizeClass(it) }

    val intent = activity?.intent
    // Keyed on Unit, so it runs once when the screen enters composition and is not restarted by
    // recomposition; leaving composition before the delay ends cancels it.
    LaunchedEffect(Unit) {
        delay(1000)
        if (intent != null) {
            // The report is sent only when the launching intent carries this extra.
            intent.getStringExtra("notificationId")?.let { notificationId ->
                splashViewModel.reportPushNotificationAction(notificationId)
            }
            // Clearing the extras means a later run of this effect with the same activity finds no
            // id and does not report the same notification twice.
            intent.replaceExtras(Bundle())
        }
        // logged in user
        if (!splashScreenState.token.isNullOrEmpty()) {
            // The delegated splashScreenState is read after the delay, so a token that loaded
            // during the first 1000 ms still triggers this navigation.
            navController.navigate(NavItem.MainApp)
        }
    }

    // SharedPreferences for user auto sign-in
    val sharedPrefs: SharedPreferences = ctx.getSharedPreferences("${ctx.packageName}_preferences", Context.MODE_PRIVATE)
    // Runs alongside the first effect and fires 500 ms after it, so a token seen at 1000 ms has
    // already led to MainApp; the token check below keeps this effect from signing in on top of
    // that.
    LaunchedEffect(Unit) {
        delay(1500)
        // check shared preferences for stored credentials
        if (splashScreenState.token.isNullOrEmpty() && splashScreenState.isFirstLaunch == true) {
            // The branch depends on whether the key exists at all, not on its stored value.
            sharedPrefs.let { sharedPrefs ->
                when(sharedPrefs.contains("child_credentials_is_logged_in")) {
                    // When the key exists but holds false, nothing happens: there is no login and
                    // no guest fallback.
                    true -> {
                        if (sharedPrefs.getBoolean("child_credentials_is_logged_in", false)) {
                            val username = sharedPrefs.getString("child_credentials_username", "")
                            val password = sharedPrefs.getString("child_credentials_password", "")
                            // Both values must be non-empty; getString can return null as well as
                            // the empty default, and isNullOrEmpty covers both cases.
                            if(!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                                // The third argument is false on this path and true on the email
                                // path below.
                                splashViewModel.login(username, password, false)
                            }
                            else {
                                // A stored logged-in flag without usable credentials falls back to
                                // a guest sign-in, and its Success opens MainApp through the
                                // effect further down.
                                splashViewModel.signInAsGuest()
                            }
                        }
                    }
                    // Without the key, stored email credentials are tried; if either value is
                    // missing, the user stays on this screen with the buttons.
                    false -> {
                        val email = sharedPrefs.getString("credentials_email", "")
                        val password = sharedPrefs.getString("credentials_password", "")
                        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                            splashViewModel.login(email, password, true)
                        }
                    }
                }
            }
        }
    }

    // navigate after successful response
    LaunchedEffect(guestSignupResponse.value) {
        // The effect restarts on each new response value; only Success navigates, while Loading,
        // other responses and null are ignored.
        when (guestSignupResponse.value) {
            is BaseResponse.Success ->
                navController.navigate(NavItem.MainApp)
            else -> return@LaunchedEffect
        }
    }

    // animation
    val splashScreenAnimationState =
        remember { MutableTransitionState(false).apply {
            // The state is created as false and its target is then set to true, so every
            // AnimatedVisibility that shares it plays its enter transition on first composition;
            // remember keeps it across recompositions, so the animation is not replayed.
            targetState = true
        } }
    val easingType = LinearOutSlowInEasing
    // With 500 ms the sequence runs as follows: the logo fades in over 0–1000 ms, the welcome text
    // slides in over 1000–1500 ms, the buttons slide in over 1500–2500 ms and finish fading in at
    // 1600 + 1500 = 3100 ms.
    val animationDuration = 500

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .safeDrawingPadding()
            .padding(horizontal = 24.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Weights 0.5 and 1 give this empty box one third of the column height and the content
            // box below two thirds.
            Box(Modifier.weight(0.5f))
            Box(Modifier.weight(1f)) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = CenterHorizontally
                ) {
                    AnimatedVisibility(
                        visibleState = splashScreenAnimationState,
                        enter = fadeIn(
                            initialAlpha = 0.1f,
                            animationSpec = tween(durationMillis = animationDuration * 2, easing = easingType)
                        )
                    ) {
                        // A Compact width gets a full-width logo 120 dp tall; any other size
                        // class, or an unknown one, gets a logo 180 dp tall at 60% of the width.
                        val imgModifier = when (windowSizeClass?.widthSizeClass) {
                            WindowWidthSizeClass.Compact -> {
                                Modifier
                                    .heightIn(min = 120.dp, max = 120.dp)
                                    .fillMaxWidth(1f)
                            }
                            else -> {
                                Modifier
                                    .heightIn(min = 180.dp, max = 180.dp)
                                    .fillMaxWidth(0.60f)
                            }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.logo_splash_screen_default),
                            contentDescription = "client logo",
                            modifier = imgModifier
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // The welcome text and auth controls appear only without a token; with a token
                    // only the logo shows until navigation.
                    if (splashScreenState.token.isNullOrEmpty()) {
                        // A negative offset of the full height makes the text slide down from
                        // above its final position.
                        AnimatedVisibility(
                            visibleState = splashScreenAnimationState,
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = animationDuration,
                                    delayMillis = animationDuration * 2,
                                    easing = easingType
                                ),
                                initialOffsetY = { fullHeight -> -fullHeight }
                            ),
                            content = ComposableSingletonsSplashScreen.welcomeText
                        )

                        // The slide and fade are combined with different timings, so the buttons
                        // are still fading after they stop moving.
                        AnimatedVisibility(
                            visibleState = splashScreenAnimationState,
                            enter = slideInVertically(
                                initialOffsetY = { it },
                                animationSpec = tween(
                                    durationMillis = animationDuration * 2,
                                    delayMillis = animationDuration * 3,
                                    easing = easingType
                                )
                            ) + fadeIn(
                                initialAlpha = 0.1f,
                                animationSpec = tween(
                                    durationMillis = animationDuration * 3,
                                    delayMillis = animationDuration * 3 + 100,
                                    easing = easingType
                                )
                            )
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 48.dp),
                                verticalArrangement = Arrangement.spacedBy(
                                    12.dp,
                                    Alignment.CenterVertically
                                ),
                                horizontalAlignment = CenterHorizontally
                            ) {
                                PrivacyPolicy()
                                // A fixed 360 dp width with two equal weights and a 12 dp gap
                                // gives each button (360 − 12) / 2 = 174 dp.
                                Row(
                                    modifier = Modifier.width(360.dp),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    BorderButton(
                                        modifier = Modifier.weight(0.5f),
                                        onClick = {
                                            logEvent(ctx ,AnalyticsConstants.register_click.value)
                                            with(flowSettingsState.isExternalRegistration) {
                                                // Until flow settings supply isExternalRegistration,
                                                // tapping sign up shows the general error alert
                                                // instead of opening Signup.
                                                if (this != null) {
                                                    navController.navigate(
                                                        NavItem.Signup(
                                                            this, flowSettingsState.externalRegistrationUrl
                                                        )
                                                    )
                                                }
                                                else {
                                                    splashViewModel.showAlert(R.string.general_error)
                                                }
                                            }
                                        },
                                        text = stringResource(id = R.string.main_button_sign_up)
                                    )
                                    FillButton(
                                        onClick = {
                                            logEvent(ctx ,AnalyticsConstants.login_click.value)
                                            navController.navigate(NavItem.Login)
                                        },
                                        modifier = Modifier.weight(0.5f),
                                        text = stringResource(id = R.string.main_button_sign_in)
                                    )
                                }
                                // Disabled while a guest signup is loading, so repeated taps do
                                // not start further guest sign-in requests.
                                FillButton(
                                    onClick = {
                                        logEvent(ctx ,AnalyticsConstants.login_as_guest_click.value)
                                        splashViewModel.signInAsGuest()
                                    },
                                    modifier = Modifier.width(360.dp),
                                    enabled = guestSignupResponse.value !is BaseResponse.Loading,
                                    text = stringResource(id = R.string.main_link_guest)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Visibility and text come from the view model state, and dismissing goes back through the
        // view model to clear showAlert.
        SimpleAlertDialog(
            showDialog = splashScreenState.showAlert,
            onDismiss = { splashViewModel.dismissAlert() },
            textResId = splashScreenState.alertMsg
        )
        // As the last child of the outer box, the spinner is drawn centred on top of the content
        // while a guest signup is loading.
        if (guestSignupResponse.value is BaseResponse.Loading) {
            LoadingIndicator(Modifier.align(Alignment.Center))
        }
    }
}
