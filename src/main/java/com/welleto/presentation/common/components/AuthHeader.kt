/*
 * Renders two centered lines from string resources in a column as wide as its parent: a heading in
 * the accent color above body text in the main color. Callers pass resource ids rather than
 * strings, so the text is looked up in the current locale when the header composes.
 */
package com.welleto.presentation.common.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.welleto.presentation.theme.AppTheme

/**
 * Title and explanation at the top of the sign-in, password and verification forms.
 */
@Composable
fun AuthHeader(@StringRes title: Int, @StringRes subtitle: Int) {
    // spacedBy puts the theme's regular gap only between the two texts, not above or below them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // merge keeps the heading style's font settings and adds center alignment on top of them.
        Text(
            text = stringResource(title),
            color = AppTheme.colors.color_text_accent_100,
            style = AppTheme.typography.headingSmall.merge(TextStyle(textAlign = TextAlign.Center))
        )
        Text(
            text = stringResource(subtitle),
            color = AppTheme.colors.color_text_main_100,
            style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center))
        )
    }
}
