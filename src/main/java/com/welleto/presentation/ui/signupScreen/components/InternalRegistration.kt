/*
 * Builds the internal sign-up screen as a full-height column whose scrollable top part holds back
 * navigation, a header and the sign-up form, while SpaceBetween pins the login link to the bottom.
 * Screen state comes from two SignUpViewModel sources: a flow collected for alert data and
 * LiveData for the registration OTP response, and the screen recomposes when either changes. The
 * alert dialog and loading overlay are emitted after the column, so they are drawn on top of it.
 */
package com.welleto.presentation.ui.signupScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.BackButton
import com.welleto.presentation.common.components.ClickableLoginText
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.loginScreen.components.WelcomeHeader
import com.welleto.presentation.ui.signupScreen.SignUpViewModel

@Composable
fun InternalRegistration(
    model: SignUpViewModel = hiltViewModel()
) {
    // signupState supplies the alert's visibility, message and title that the dialog below reads.
    val state by model.signupState.collectAsState()
    // observeAsState yields null until the LiveData first emits, so the loading check below shows
    // nothing before that.
    val response by model.sendRegistrationOtpResponse.observeAsState()

    val navController = LocalNavController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // imePadding on the scrolling column lets the form scroll clear of the on-screen keyboard.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keying remember on navController keeps the same lambda across recompositions unless
            // the controller changes.
            BackButton(onBack = remember(navController) { { navController.popBackStack() } })

            WelcomeHeader()

            Spacer(Modifier.height(43.dp))

            SignupForm()
        }

        // Placed outside the scrolling column, so it stays at the bottom while the form content
        // scrolls.
        ClickableLoginText(
            remember(navController) {
                {
                    navController.navigate(NavItem.Login)
                }
            },
            false
        )
    }

    // The dismiss lambda is remembered per model, and closing the dialog goes through dismissAlert
    // so the view model owns the alert state.
    SimpleAlertDialog(
        state.showAlert,
        remember(model) { { model.dismissAlert() } },
        state.alertMsg,
        state.alertTitle,
    )

    (response as? BaseResponse.Loading)?.let {
        // Only a BaseResponse.Loading value shows this overlay; null or any other response shows
        // nothing.
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    }
}
