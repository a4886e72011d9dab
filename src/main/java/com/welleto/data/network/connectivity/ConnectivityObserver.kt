/*
 * Reports whether the device has a network with internet capability, as a one-off snapshot or as a
 * flow of changes. Both paths read the active network through getCurrentConnectivityState. The
 * flow also registers a callback that tracks every matching network, and each collection gets its
 * own callback and its own set. A collector first receives the snapshot after registration, then
 * Available or Unavailable as networks come and go, until cancellation unregisters the callback.
 */
package com.welleto.data.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private fun getCurrentConnectivityState(connectivityManager: ConnectivityManager): NetworkConnectionState {
    val currentNetwork = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)
    // No active network or no capabilities yields null, which is not equal to true, so the result
    // is Unavailable.
    val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    return if (isConnected) NetworkConnectionState.Available else NetworkConnectionState.Unavailable
}

val Context.currentConnectivityState: NetworkConnectionState
    get() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return getCurrentConnectivityState(connectivityManager)
    }

fun Context.observeConnectivityAsFlow(): Flow<NetworkConnectionState> = callbackFlow {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val callback = networkCallback {
        trySend(it)
    }

    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    connectivityManager.registerNetworkCallback(networkRequest, callback)

    // Set current state
    val currentState = getCurrentConnectivityState(connectivityManager)
    // The snapshot is sent after registration, so a change that happens in between still reaches
    // the flow through the callback; the first two items can therefore carry the same state.
    trySend(currentState)

    // Remove callback when not used
    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
}

private fun networkCallback(callback: (NetworkConnectionState) -> Unit): ConnectivityManager.NetworkCallback {
    return object : ConnectivityManager.NetworkCallback() {
        private val networks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            // Available is sent for every new network, so a collector can see it several times in
            // a row.
            networks.add(network)
            callback(NetworkConnectionState.Available)
        }

        /**
         * The request tracks every internet network, so Unavailable is emitted only when the last
         * of them is lost.
         */
        override fun onLost(network: Network) {
            networks.remove(network)
            if (networks.isEmpty()) callback(NetworkConnectionState.Unavailable)
        }
    }
}
