/*
 * Shows the registration one-time-code screen and connects it to OTPVerificationViewModel. On
 * first composition it passes the email, username, password and resend cooldown into the view
 * model and starts its countdown. It then observes one state flow and two LiveData responses. A
 * successful registration response navigates to the main app, the collected state drives the alert
 * dialog, and either request in progress shows a full-screen loading indicator.
 */
package com.welleto.presentation.ui.otpVerification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.AuthHeader
import com.welleto.presentation.common.components.BackButton
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.otpVerification.components.VerificationCodeForm

@Composable
fun OTPVerificationScreen(
    email: String,
    username: String,
    password: String,
    resendCooldown: Int,
    viewModel: OTPVerificationViewModel = hiltViewModel()
) {
    val state by viewModel.getOtpState().collectAsState()
    val registerUserResponse by viewModel.getRegisterUserResponse().observeAsState()
    val sendRegistrationOtpResponse by viewModel.getSendRegistrationOtpResponse().observeAsState()
    val navController = LocalNavController.current

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. The registration details are passed in before the countdown starts.
    LaunchedEffect(Unit) {
        viewModel.updateRegistrationInfo(email, username, password, resendCooldown)
        viewModel.startCountdown()
    }

    // Re-runs whenever the registration response value changes. Only a Success navigates; Loading
    // and any other result leave the screen in place.
    LaunchedEffect(registerUserResponse) {
        if (registerUserResponse is BaseResponse.Success) {
            navController.navigate(NavItem.MainApp)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Returns to the previous destination without clearing any view-model state.
            BackButton {
                navController.popBackStack()
            }

            AuthHeader(
                title = R.string.sign_up_email_validation_otp_title,
                subtitle = R.string.sign_up_email_validation_otp_description
            )

            Spacer(Modifier.height(24.dp))
            VerificationCodeForm()
        }
    }

    // Placed after the Column so the dialog is drawn over the form. Its visibility, message and
    // title all come from the collected state, and dismissal goes through the view model.
    SimpleAlertDialog(
        state.showAlert,
        { viewModel.dismissAlert() },
        state.alertMsg,
        state.alertTitle
    )

    // Covers the screen while either the registration call or the code-sending call is Loading.
    if (registerUserResponse is BaseResponse.Loading || sendRegistrationOtpResponse is BaseResponse.Loading) {
        LoadingIndicator(Modifier.fillMaxSize())
    }
}
