/*
 * Shows a password-reset step as one centered column: a header built from string resource ids, a
 * 24dp gap, and a button that sends the user back to the login screen. The only state it reads is
 * the NavHostController from the composition, which the button uses to rewrite the back stack.
 */
package com.welleto.presentation.ui.forgotPasswordScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.presentation.common.components.AuthHeader
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem

@Composable
fun ResetPassword() {

    // Needs an enclosing provider of LocalNavController in the composition, since the button
    // navigates with it.
    val navController: NavHostController = LocalNavController.current

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // AuthHeader receives raw resource ids, while the button label is resolved here through
        // stringResource.
        AuthHeader(R.string.forgot_password_second_step_title , R.string.forgot_password_second_step_description )
        Spacer(Modifier.height(24.dp))
        // Enabled is hardcoded true, so the button can be tapped right away.
        FillButton(
            onClick = { navController.navigate(NavItem.Login) {
                // Inclusive popUpTo clears the existing Login entry and every screen above it
                // before pushing a fresh Login, so pressing back never returns here.
                popUpTo(NavItem.Login) {
                    inclusive = true
                }
            } },
            modifier = Modifier.size(width = 360.dp, height = 40.dp),
            text = stringResource(R.string.forgot_password_second_step_button),
            enabled = true,
        )
    }


}
