/*
 * Shows a centred one-line prompt made of a plain label followed by a tappable link in the primary
 * colour. isSignUp selects the label and the link from the same pair of string resources, so the
 * two texts always match. Only the link receives taps. The label is a plain Text.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun ClickableLoginText(
    onClick: () -> Unit,
    isSignUp: Boolean = true,
) {

    // A space is appended to the label because the Row adds no spacing between its children.
    val labelText = if (isSignUp) {
        stringResource(R.string.login_link_sign_up_label) + " "
    } else {
        stringResource(R.string.sign_up_link_login_label) + " "
    }
    val clickableText =
        if (isSignUp) stringResource(R.string.login_link_sign_up) else stringResource(R.string.sign_up_link_login)

    // The bottom padding is applied inside the 40.dp minimum. An 18.dp line gives 18 + 20 = 38,
    // which is raised to 40. A 24.dp line gives 44.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = labelText,
            style = AppTheme.typography.regular.merge(
                TextStyle(color = AppTheme.colors.color_text_main_100, textAlign = TextAlign.Center)
            )
        )
        // The link text is wrapped in an AnnotatedString with no spans, so it is all one style.
        // The lambda just forwards to the caller's onClick.
        ClickableText(
            text = AnnotatedString(text = clickableText),
            style = AppTheme.typography.regular.merge(
                TextStyle(color = AppTheme.colors.color_primary_100, textAlign = TextAlign.Center)
            ),
            onClick = {
                onClick()
            }
        )
    }
}
