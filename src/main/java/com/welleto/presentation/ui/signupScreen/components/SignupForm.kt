/*
 * Renders the sign-up inputs for name, email and password plus a continue button, all bound to the
 * SignUpViewModel. Keystrokes go to the view model, and the fields redraw from its signupState
 * flow. Continue asks for a registration code, whose LiveData response a LaunchedEffect watches to
 * navigate to OTP verification on success, carrying the form values and resend cooldown.
 */
package com.welleto.presentation.ui.signupScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.DefaultTextField
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.signupScreen.SignUpViewModel
import com.welleto.presentation.util.AppConstants

@Composable
fun SignupForm(model : SignUpViewModel = hiltViewModel()) {

    // Collected as state so each view model update recomposes the fields with the latest values.
    val signUpUiState by model.signupState.collectAsState()
    // Null until the LiveData holds a value, which matters for the button check below.
    val sendRegistrationOtpResponse by model.sendRegistrationOtpResponse.observeAsState()
    val controller = LocalNavController.current

    // Held with remember, so it survives recomposition but starts hidden again after a
    // configuration change.
    var showPassword by remember {
        mutableStateOf(false)
    }

    // Once the OTP has been sent, move on to the verification screen with the entered data
    LaunchedEffect(sendRegistrationOtpResponse) {
        // The effect restarts whenever the response changes; only Success acts, so Loading or
        // other states leave the user on the form. The values passed along are those in
        // signupState at that moment.
        if (sendRegistrationOtpResponse is BaseResponse.Success) {
            model.resetSendRegistrationOtpResponse()
            controller.navigate(
                NavItem.OTPVerification(
                    signUpUiState.email,
                    signUpUiState.fullName,
                    signUpUiState.password,
                    signUpUiState.resendCooldown
                )
            )

        }
    }
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {

        // Input is cut to MAX_USERNAME_CHARACTERS before reaching the view model; with a limit of
        // 3, typing "Alice" stores "Ali", while shorter input passes unchanged.
        DefaultTextField(
            value = signUpUiState.fullName,
            onChange = { model.updateFullName(it.take(AppConstants.MAX_USERNAME_CHARACTERS)) },
            placeholder = stringResource(id = R.string.sign_up_input_name),
            modifier = Modifier.width(360.dp)
        )
        DefaultTextField(
            value = signUpUiState.email,
            onChange = { model.updateEmailName(it) },
            placeholder = stringResource(id = R.string.sign_up_input_email),
            modifier = Modifier.width(360.dp)
        )

        // The icon and the masking below read the same flag, so they always switch together.
        val imageVector =
            if (showPassword) ImageVector.vectorResource(id = R.drawable.property_1_show) else ImageVector.vectorResource(
                id = R.drawable.property_1_hide
            )

        val visualTransformation =
            if (showPassword) VisualTransformation.None
            else PasswordVisualTransformation()

        DefaultTextField(
            value = signUpUiState.password,
            onChange = { model.updatePassword(it) },
            placeholder = stringResource(id = R.string.sign_up_input_password),
            modifier = Modifier.width(360.dp),
            visualTransformation = visualTransformation,
            icon = imageVector,
            onIconClick = {showPassword = !showPassword},
            iconDescription = "show/hide password icon"
        )
        // True for every state except Loading, including null before any request, so the button is
        // disabled only while a code request is in flight.
        val isLoading =sendRegistrationOtpResponse !is BaseResponse.Loading
        // Repeated taps are blocked only by the enabled check above.
        FillButton(text = stringResource(id = R.string.sign_up_button_continue), modifier = Modifier.size(360.dp, 40.dp), onClick = {model.sendRegistrationCode()},enabled = isLoading)
    }

}
