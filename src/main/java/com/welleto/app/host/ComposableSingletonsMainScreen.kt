package com.welleto.app.host

import androidx.compose.runtime.Composable
import com.welleto.presentation.common.components.NoConnectionView

/// Crossfade content used in MainScreen: shows the no-connection view while offline.
internal object ComposableSingletonsMainScreen {
	@JvmField
	val noConnectionContent: @Composable (Boolean) -> Unit = { isConnected ->
		if (!isConnected) {
			NoConnectionView()
		}
	}
}
