/*
 * Draws the app's root screen: a background image stretched to fill the Box, with the navigation
 * host layered over it. Connectivity from rememberConnectivityState is reduced to a Boolean, which
 * drives a 300 ms crossfade that shows the no-connection view while offline.
 */
package com.welleto.app.host

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.welleto.R
import com.welleto.data.network.connectivity.NetworkConnectionState
import com.welleto.presentation.navigation.AppNavHost
import com.welleto.presentation.util.rememberConnectivityState

@Composable
fun MainScreen() {
	val isConnectedState = rememberConnectivityState()
	// Only Available counts as connected; any other connection state yields false and brings up
	// the no-connection view.
	val isConnected by remember(isConnectedState.value) {
		derivedStateOf { isConnectedState.value == NetworkConnectionState.Available }
	}

	Box(Modifier.fillMaxSize()) {
		Image(
			painter = painterResource(id = R.drawable.app_background),
			contentDescription = "",
			modifier = Modifier.matchParentSize(),
			contentScale = ContentScale.FillBounds
		)

		// Declared after the Image, so the Box draws it on top of the background.
		AppNavHost()
	}

	// Fades the no-connection view in while the internet is disconnected.
	Crossfade(
		targetState = isConnected,
		animationSpec = tween(durationMillis = 300),
		label = "no connection view fade",
		content = ComposableSingletonsMainScreen.noConnectionContent
	)
}
