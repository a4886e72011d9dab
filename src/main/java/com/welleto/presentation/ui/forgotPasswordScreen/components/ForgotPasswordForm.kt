/*
 * Renders the forgot-password form: a header, an email field and a reset button wired to
 * ForgotPasswordViewModel. The field's text comes from the view model's state flow, and each edit
 * goes back through updateEmailName, so the field always shows what the state holds. The button
 * starts the request and reads the response live data only to decide whether it is enabled.
 */
package com.welleto.presentation.ui.forgotPasswordScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.AuthHeader
import com.welleto.presentation.common.components.DefaultTextField
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.ui.forgotPasswordScreen.ForgotPasswordViewModel

@Composable
fun ForgotPasswordForm(
    modifier: Modifier = Modifier, model: ForgotPasswordViewModel = hiltViewModel()
) {
    val forgotPasswordUiState by model.forgotPasswordUiState.collectAsState()
    // Holds null until the first request, and null is not Loading, so the button starts out
    // enabled.
    val forgotPasswordResponse by model.forgotPasswordResponse.observeAsState()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AuthHeader(
            R.string.forgot_password_title, R.string.forgot_password_description
        )
        Spacer(modifier = Modifier.height(24.dp))
        DefaultTextField(
            modifier = Modifier.width(360.dp),
            value = forgotPasswordUiState.email,
            onChange = { model.updateEmailName(it) },
            placeholder = stringResource(R.string.forgot_password_input_email)
        )
        Spacer(modifier = Modifier.height(12.dp))
        FillButton(
            modifier = Modifier.size(width = 360.dp, height = 40.dp),
            onClick = { model.forgotPassword() },
            text = stringResource(R.string.forgot_password_button_reset),
            enabled = forgotPasswordResponse !is BaseResponse.Loading,
        )
    }
}
