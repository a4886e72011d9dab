/*
 * Builds the login screen from two view model sources: UI state collected from a flow and the
 * email-login response observed from LiveData. It locks the screen to portrait and lays out a back
 * button, header and form above a sign-up link. The on-screen back button and system back both pop
 * the navigation back stack. Tapping the link either navigates to sign-up or raises an alert,
 * which the dialog shows until it is dismissed. A full-size loading indicator appears while the
 * email login is loading.
 */
package com.welleto.presentation.ui.loginScreen

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.BackButton
import com.welleto.presentation.common.components.ClickableLoginText
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.loginScreen.components.LoginForm
import com.welleto.presentation.ui.loginScreen.components.WelcomeHeader
import com.welleto.presentation.util.LockScreenOrientation

@Composable
fun LoginScreen(model: LoginViewModel = hiltViewModel()) {
    val state by model.loginUiState.collectAsState()
    val loginWithEmailResponse by model.loginWithEmailResponse.observeAsState()
    val controller: NavHostController = LocalNavController.current
    // This is true only when an entry sits below the current one. It gates BackHandler, so a back
    // press on the first screen is left to the system.
    val shouldShowBackButton = controller.previousBackStackEntry != null
    LockScreenOrientation(orientation = Configuration.ORIENTATION_PORTRAIT)

    // Keying on the controller keeps the same lambda instance across recompositions. It is rebuilt
    // only when the controller changes.
    val onBackPressed: () -> Unit = remember(controller) { { controller.popBackStack() } }


    // handle user back press to navigate to previous screen if previous screen exists on the back stack
    BackHandler(shouldShowBackButton, onBack = onBackPressed)

    // SpaceBetween pushes the header group to the top and the sign-up link to the bottom.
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
            BackButton(onBack = onBackPressed)

            WelcomeHeader()

            Spacer(modifier = Modifier.height(50.dp))

            LoginForm()
        }
        // Keying on state lets the lambda capture the latest registration flag and URL. A null
        // flag means the registration type is unknown, so the screen shows the general error alert
        // instead of navigating.
        val onLoginTextClick: () -> Unit = remember(controller, model, state) { {
            // Copying the value into a local lets the null check below smart-cast it.
            val isExternalRegistration = state.isExternalRegistration
            if (isExternalRegistration != null)
                controller.navigate(
                    NavItem.Signup(
                        isExternalRegistration,
                        state.externalRegistrationUrl
                    )
                )
            else
                model.showAlert(R.string.general_error)
        } }
            ClickableLoginText(
                onClick = onLoginTextClick
            )
    }
    val onAlertDismiss: () -> Unit = remember(model) { { model.dismissAlert() } }

    // Visibility and text both come from state, so showAlert and dismissAlert work only by
    // updating state.
    SimpleAlertDialog(showDialog = state.showAlert, onDismiss = onAlertDismiss, textResId = state.alertMsg)

    // Only the Loading variant shows the indicator; any other response, or none yet, leaves it
    // hidden.
    if (loginWithEmailResponse is BaseResponse.Loading)
        LoadingIndicator(modifier = Modifier.fillMaxSize())

}
