/*
 * The two network reachability states: available or unavailable.
 */
package com.welleto.data.network.connectivity

enum class NetworkConnectionState {
    Available,
    Unavailable
}
