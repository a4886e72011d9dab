/*
 * Runs the forgot-password screen from two sources: a UI state flow and a LiveData response, both
 * from the view model. The response picks the body: the reset confirmation once it is Success,
 * otherwise the request form. The bottom link leads to signup using external registration settings
 * from the UI state, or shows a generic alert when those settings are null. An alert dialog and a
 * full-size loading indicator are drawn from the same state.
 */
package com.welleto.presentation.ui.forgotPasswordScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.BackButton
import com.welleto.presentation.common.components.ClickableLoginText
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.ui.forgotPasswordScreen.components.ForgotPasswordForm
import com.welleto.presentation.ui.forgotPasswordScreen.components.ResetPassword

@Composable
fun ForgotPasswordScreen(
    model: ForgotPasswordViewModel = hiltViewModel()
) {
    // Read through .value inside the click lambda, so a click sees the state at that moment, not
    // the state at composition.
    val ui = model.forgotPasswordUiState.collectAsState()
    val forgotPasswordResponse = model.forgotPasswordResponse.observeAsState()

    val navController = LocalNavController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BackButton(
                onBack = { navController.popBackStack() }
            )

            // A null response before any request, Loading and any failure all keep the form on
            // screen.
            when (forgotPasswordResponse.value) {
                is BaseResponse.Success -> ResetPassword()
                else -> ForgotPasswordForm()
            }
        }

        ClickableLoginText({
            // The null check here is what makes the !! below hold, since both read the same state
            // value within one click.
            if (ui.value.isExternalRegistration != null) {
                navController.navigate(
                    NavItem.Signup(
                        isExternalRegistration = ui.value.isExternalRegistration!!,
                        externalRegistrationUrl = ui.value.externalRegistrationUrl
                    )
                )
            } else {
                // This sets the alert message and visibility in the UI state, which the dialog
                // below then shows.
                model.showAlert(R.string.general_error)
            }
        })
    }

    SimpleAlertDialog(
        showDialog = ui.value.showAlert,
        onDismiss = { model.dismissAlert() },
        textResId = ui.value.alertMsg
    )

    // While Loading, the indicator fills the screen, but the form stays composed beneath it.
    if (forgotPasswordResponse.value is BaseResponse.Loading) {
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    }
}
