package com.welleto.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.welleto.data.network.connectivity.NetworkConnectionState
import com.welleto.data.network.connectivity.currentConnectivityState
import com.welleto.data.network.connectivity.observeConnectivityAsFlow

/**
 * Starts from the connectivity at first composition and follows every change the system reports
 * while this stays in the composition.
 */
@Composable
fun rememberConnectivityState(): State<NetworkConnectionState> {
    val context = LocalContext.current
    return produceState(initialValue = context.currentConnectivityState) {
        context.observeConnectivityAsFlow().collect { value = it }
    }
}
