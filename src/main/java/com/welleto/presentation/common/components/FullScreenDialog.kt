/*
 * Wraps content in a Compose Dialog that fills the whole screen, draws behind the system bars and
 * makes the status and navigation bars transparent. The dialog's window is found from the current
 * view. It first tries the parent DialogWindowProvider, and otherwise walks the Context chain up
 * to an Activity.
 */
package com.welleto.presentation.common.components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun FullScreenDialog(
    onDismiss: () -> Unit,
    backgroundColor: Color = Color.Black,
    content: @Composable () -> Unit
) {

    // Setting decorFitsSystemWindows to false lets the content extend under the system bars, and
    // turning off usePlatformDefaultWidth removes the standard dialog width limit so that
    // fillMaxSize covers the screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            decorFitsSystemWindows = false,
            usePlatformDefaultWidth = false
        )
    ) {
        val window = LocalView.current
        // SideEffect runs after every successful composition, so the bar colors are applied again
        // on each recomposition. Any exception is swallowed, so a failure leaves the bars
        // unchanged instead of crashing the dialog.
        SideEffect {
            try {
                window.findWindow()?.let {
                    it.statusBarColor = Color.Transparent.toArgb()
                    it.navigationBarColor = Color.Transparent.toArgb()
                }
            } catch (_: Throwable) { }
        }

        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(0.dp),
            color = backgroundColor,
            content = content
        )
    }
}

/**
 * The window of a DialogWindowProvider parent is the dialog's own window, which is why it is tried
 * before falling back to the Context.
 */
private fun View.findWindow(): Window? =
    (parent as? DialogWindowProvider)?.window ?: context.findWindow()

/**
 * Recursively unwraps ContextWrapper layers until an Activity is reached, and returns null for any
 * other Context.
 */
private fun Context.findWindow(): Window? =
    when (this) {
        is Activity -> window
        is ContextWrapper -> baseContext.findWindow()
        else -> null
    }
