/*
 * Builds the OTP entry form. It reads the code and resend state from the view model's state flow,
 * and the registration result from its LiveData. Edits reach `updateOTP` only while they fit
 * `AppConstants.OTP_MAX_CHARACTERS`. The continue button calls `registerUser` and is disabled
 * while registration is loading. The resend link calls `sendRegistrationCode` only once
 * `shouldResend` is true; until then it shows the remaining cooldown as mm:ss.
 */
package com.welleto.presentation.ui.otpVerification.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.ClickableText
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.otpVerification.OTPVerificationViewModel
import com.welleto.presentation.util.AppConstants

@Composable
fun VerificationCodeForm(
    model: OTPVerificationViewModel = hiltViewModel(),
) {
    val state by model.getOtpState().collectAsState()
    // `observeAsState` starts as null until the LiveData emits, and null is not Loading. So the
    // button is enabled before any registration attempt.
    val registerState by model.getRegisterUserResponse().observeAsState()

    // Picks the link label. When resending is allowed it shows the plain resend text; otherwise it
    // fills the countdown string, so a cooldown of 75 seconds shows "01:15".
    val resendText: AnnotatedString = if (state.shouldResend) {
        AnnotatedString(stringResource(R.string.sign_up_email_validation_link_otp_resend))
    } else {
        AnnotatedString(
            stringResource(
                R.string.sign_up_email_validation_link_otp_resend_in,
                convertSecondToMMSS(state.resendCooldown)
            )
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An edit longer than the limit is dropped whole, not cut down. `state.code` keeps its old
        // value, so pasting a string that is too long leaves the boxes unchanged.
        OTPField(
            code = state.code,
            onValueChange = {
                if (it.length <= AppConstants.OTP_MAX_CHARACTERS) {
                    model.updateOTP(it)
                }
            },
        )
        FillButton(
            onClick = { model.registerUser() },
            modifier = Modifier.size(width = 360.dp, height = 40.dp),
            enabled = registerState !is BaseResponse.Loading,
            text = stringResource(R.string.sign_up_button_continue)
        )
        // The color and the click handler both test `shouldResend`. The link therefore looks
        // disabled for exactly as long as taps on it are ignored.
        ClickableText(
            text = resendText,
            style = AppTheme.typography.regular.merge(
                TextStyle(
                    color = if (state.shouldResend)
                        AppTheme.colors.color_primary_100
                    else
                        AppTheme.colors.color_system_disabled_100,
                    textAlign = TextAlign.Center
                )
            ),
            onClick = { if (state.shouldResend) model.sendRegistrationCode() },
            modifier = Modifier.padding(8.dp)
        )
    }
}

/**
 * `String.format` here uses the device's default locale, which is what the suppressed lint check
 * is about.
 */
@SuppressLint("DefaultLocale")
private fun convertSecondToMMSS(secondTime: Int): String {
    // Minutes are not capped at 59, so 3600 seconds formats as "60:00".
    val min = secondTime / 60
    val sec = secondTime % 60

    return String.format("%02d:%02d", min, sec)
}
