/*
 * Shows an in-app browser once the view model supplies a non-empty URL, and otherwise a white
 * full-screen box with a centered loading indicator. An error dialog, driven by the state's alert
 * flag, is drawn over either branch, and dismissing it pops the back stack.
 */
package com.welleto.presentation.ui.permissionsScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.presentation.common.components.InAppBrowser
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.navigation.LocalNavController

@Composable
fun PermissionsScreen(model: PermissionsScreenViewModel = hiltViewModel()) {
    // Collecting the state flow recomposes this screen whenever the view model publishes new
    // state, such as when its one-time load finishes.
    val state by model.permissionsScreenState.collectAsState()
    val navController = LocalNavController.current

    if (!state.url.isNullOrEmpty()) {
        // The non-null assertion holds because the check above has already ruled out null.
        InAppBrowser(state.url!!)
    } else Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White, RectangleShape), contentAlignment = Alignment.TopStart) {
        LoadingIndicator(modifier = Modifier.align(Alignment.Center))
    }
    // This dialog is outside the if/else, so a missing URL shows the loader and the error
    // together.
    SimpleAlertDialog(
        showDialog = state.showAlert,
        onDismiss = { navController.popBackStack() },
        textResId = R.string.general_error
    )
}
