/*
 * Shows a centered empty-state placeholder: a fixed illustration above a title and a message taken
 * from string resources. The outer column fills the available space and centers its children, and
 * the inner column stacks the two texts 4dp apart.
 */
package com.welleto.presentation.common.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun EmptyViewMessage(@StringRes titleResId: Int, @StringRes messageResId: Int) {
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every caller gets the same drawable and the same hardcoded English content description;
        // only the two texts vary.
        Image(
            painter = painterResource(id = R.drawable.empty_view),
            contentDescription = "empty gallery icon",
            modifier = Modifier
                .size(160.dp)
        )
        // The 12dp gap separates the image from the text block, apart from the 4dp spacing inside
        // the inner column.
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // merge keeps the theme's label style and overrides only the alignment, so a title
            // that wraps stays centered.
            Text(
                stringResource(id = titleResId),
                color = AppTheme.colors.color_text_accent_100,
                style = AppTheme.typography.label.merge(TextStyle(textAlign = TextAlign.Center))
            )
            Text(
                text = stringResource(id = messageResId),
                color = AppTheme.colors.color_text_main_100,
                style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center))
            )
        }
    }
}
