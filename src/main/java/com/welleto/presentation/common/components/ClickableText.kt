/*
 * Makes the whole of a styled AnnotatedString one touch target. clickable is appended after the
 * caller's modifier, so padding the caller adds lies inside the tappable area.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Text that calls onClick when tapped anywhere on it.
 */
@Composable
fun ClickableText(
    text: AnnotatedString,
    style: TextStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Text(text = text, modifier = modifier.clickable(onClick = onClick), style = style)
}
