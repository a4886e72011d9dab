/*
 * Chooses between an in-app browser and the built-in registration form.
 */
package com.welleto.presentation.ui.signupScreen

import androidx.compose.runtime.Composable
import com.welleto.presentation.common.components.InAppBrowser
import com.welleto.presentation.ui.signupScreen.components.InternalRegistration

@Composable
fun SignupScreen(showInAppBrowser: Boolean, url: String? = null) {

    // A true flag with a null or empty url falls back to InternalRegistration.
    if (showInAppBrowser && !url.isNullOrEmpty()) {
        url.let {
            InAppBrowser(url = it)
        }
    } else {
        InternalRegistration()
    }

}
