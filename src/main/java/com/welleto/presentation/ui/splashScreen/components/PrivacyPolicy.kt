/*
 * Renders a centred acceptance notice whose trailing link text is underlined and tagged, and hands
 * the privacy policy address to openExternalURL when the text is clicked. String resources are
 * read first, combined into one annotated string, then passed to ClickableText with a merged
 * centred style.
 */
package com.welleto.presentation.ui.splashScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import com.welleto.R
import com.welleto.presentation.common.components.ClickableText
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.openExternalURL

@Composable
fun PrivacyPolicy() {
    // Captured during composition because the click callback runs outside it and still needs a
    // context for openExternalURL.
    val context = LocalContext.current

    val url = stringResource(R.string.privacyPolicy)
    val annotation = stringResource(R.string.main_accept_policy)
    // The trailing space keeps label and link apart, giving label + " " + link text.
    val text = stringResource(R.string.main_accept_label) + " "
    val textToDisplay = buildAnnotatedString {
        append(text)
        pushStyle(
            SpanStyle(
                color = AppTheme.colors.color_text_main_100,
                textDecoration = TextDecoration.Underline
            )
        )
        pushStringAnnotation(annotation, annotation)
        append(annotation)
        // Pops undo the pushes in reverse order, first the annotation, then the underline, so both
        // cover only the link text.
        pop()
        pop()
    }

    Row(
        modifier = Modifier.fillMaxWidth(fraction = 1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ClickableText(
            text = textToDisplay,
            style = AppTheme.typography.regular.merge(
                TextStyle(
                    color = AppTheme.colors.color_text_main_100,
                    textAlign = TextAlign.Center
                )
            ),
            onClick = {
                openExternalURL(url, context)
            }
        )
    }
}
