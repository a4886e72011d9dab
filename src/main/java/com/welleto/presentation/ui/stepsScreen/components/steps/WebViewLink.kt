/*
 * Shows a web page blurred and dimmed behind a centered button that hides it until pressed.
 * Pressing the button sets a local revealed flag, which removes the blur, the overlay and the
 * button, and passes the URL to the optional callback.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.common.components.CustomWebView
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.theme.AppTheme

@Composable
fun WebViewLink(
    linkUrl: String,
    onClick: ((String) -> Unit)? = null
) {
    // Starts false and only the button changes it. Because remember has no key, a new linkUrl
    // keeps the current state.
    var isRevealed by remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // The 20 dp blur covers both the web view and the overlay drawn inside this box.
        Box(
            modifier = Modifier
                .blur(if (isRevealed) 0.dp else 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CustomWebView(url = linkUrl)

            if (!isRevealed) {
                // Overlay that swallows the first pointer event while the page is still hidden
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = AppTheme.colors.color_image_overlay_primary_40,
                            shape = RectangleShape,
                        )
                        .pointerInput(Unit) {
                            // This block runs once: it awaits a single event, marks each of its
                            // changes consumed, then returns.
                            awaitPointerEventScope {
                                val event = awaitPointerEvent()
                                for (change in event.changes) {
                                    change.consume()
                                }
                            }
                        }
                )
            }
        }

        // The button sits outside the blurred box, so it stays sharp and is centered by the outer
        // Box.
        if (!isRevealed) {
            // The button shows only while isRevealed is false, so the toggle always sets it to
            // true. A null onClick skips the callback.
            FillButton(
                onClick = { isRevealed = !isRevealed;onClick?.invoke(linkUrl) },
                modifier = Modifier
                    .requiredHeight(35.dp)
                    .wrapContentWidth(),
                enabled = true,
                text = stringResource(R.string.lesson_step_button_open_link)
            )
        }
    }
}
