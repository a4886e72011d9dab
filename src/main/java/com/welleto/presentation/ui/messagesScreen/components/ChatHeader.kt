/*
 * Draws a chat header made of a full-width colored panel, with a centered title and an optional
 * subtitle, followed by a thin divider underneath.
 */
package com.welleto.presentation.ui.messagesScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welleto.presentation.theme.AppTheme

/**
 * The caller's modifier is applied only to the outer column, while the inner panel and the divider
 * always fill its width.
 */
@Composable
fun ChatHeader(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.colors.color_system_primary_contrast_100,
                    shape = RoundedCornerShape(
                        topStart = 32.dp,
                        topEnd = 32.dp
                    )
                )
                .padding(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = AppTheme.colors.color_primary_100,
                style = AppTheme.typography.accentSmall
            )

            (subtitle)?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.color_primary_100,
                    style = AppTheme.typography.regular
                )
            }
        }

        // The divider sits outside the colored panel, directly below its square bottom edge.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = (1).dp,
            color = AppTheme.colors.color_system_primary_60
        )
    }
}
