/*
 * Renders the email and password sign-in form and moves to the main app once login succeeds.
 * LoginForm reads the field values from the view model's StateFlow UI state and reads the login
 * outcome from its LiveData response. Edits and the sign-in tap go back to the view model. A
 * LaunchedEffect keyed on the response passes any Success to handleLoginResponse, which does the
 * navigation. The sign-in button stays disabled while the response is Loading.
 */
package com.welleto.presentation.ui.loginScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.LoginWithEmailResponse
import com.welleto.presentation.common.components.ClickableText
import com.welleto.presentation.common.components.DefaultTextField
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.loginScreen.LoginViewModel
import com.welleto.presentation.util.logEvent

@Composable
fun LoginForm(
    loginViewModel: LoginViewModel=hiltViewModel(),
) {
    val state by loginViewModel.loginUiState.collectAsState()
    // Kept as a State object rather than a delegate; the effect key and the button's enabled flag
    // both read response.value.
    val response = loginViewModel.loginWithEmailResponse.observeAsState()
    val context = LocalContext.current
    val navController = LocalNavController.current
    // This is the destination of the back stack entry below this screen, read at composition; it
    // is null when this screen is the root of the stack.
    val canBack= navController.previousBackStackEntry?.destination
    // The effect also runs on first composition, so a Success the view model already holds
    // navigates as soon as the form appears. It restarts only when the response value changes by
    // equality.
    LaunchedEffect(response.value) {
        if (response.value is BaseResponse.Success) {
            handleLoginResponse(response.value, navController)
        }
    }
    // Plain remember, so the password is hidden again after the activity is recreated.
    var isPasswordVisible by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        DefaultTextField(
            modifier = Modifier.width(360.dp),
            value = state.userName,
            onChange = { loginViewModel.updateUserName(it) },
            placeholder = stringResource(R.string.login_input_email),
        )

        // The icon shows the current state: the "show" drawable while the text is visible and the
        // "hide" drawable while it is masked.
        DefaultTextField(
            modifier = Modifier.width(360.dp),
            value = state.password,
            onChange = { loginViewModel.updatePassword(it) },
            placeholder = stringResource(R.string.login_input_password),
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            icon =
                if (isPasswordVisible) ImageVector.vectorResource(R.drawable.property_1_show)
                else ImageVector.vectorResource(R.drawable.property_1_hide),
            iconDescription = "show/hide password icon",
            onIconClick = { isPasswordVisible = isPasswordVisible.not() },
        )
        ClickableText(
            text = AnnotatedString(stringResource(R.string.login_link_forgot_password)),
            style = AppTheme.typography.regular.merge(
                TextStyle(color = AppTheme.colors.color_primary_100, textAlign = TextAlign.Center)
            ),
            modifier = Modifier.padding(vertical = 8.dp),
            onClick = {
                logEvent(
                    context,
                    AnalyticsConstants.forgot_password_click.value
                )
                navController.navigate(NavItem.ForgotPassword)
            },
        )

        // A null response, before any attempt, and Success or error states all leave the button
        // enabled; only Loading disables it.
        FillButton(
            enabled = response.value !is BaseResponse.Loading,
            modifier = Modifier.size(width = 360.dp, height = 40.dp),
            text = stringResource(R.string.main_button_sign_in),
            onClick = {
                // Log the sign-in action only when the login screen was opened from the profile screen
                if (canBack != null && canBack.hierarchy.any { it.hasRoute(NavItem.ProfileScreen::class) }) {
                    // hierarchy holds the previous destination plus its parent graphs, so the
                    // event also fires when a graph containing ProfileScreen matches.
                    logEvent(context, AnalyticsConstants.profile_login_signup_action.value)
                }
                loginViewModel.login()
            },
        )
    }
}
/**
 * Called only from the effect above, with a Success; any other state does nothing.
 */
private fun handleLoginResponse(response: BaseResponse<LoginWithEmailResponse>?, navController: NavHostController) {
    when (response) {
        is BaseResponse.Success -> {
            // A null data or token turns into the text "null" here, which passes the check;
            // navigation is skipped only when the token's string form is empty.
            if (response.data?.token.toString().isNotEmpty())
                navController.navigate(NavItem.MainApp)
        }
        else -> Unit
    }
}
