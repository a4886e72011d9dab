/*
 * Renders one tappable row of a profile list: an optional leading icon, a label and, when
 * selected, a check-mark icon, followed by a full-width 1 dp divider. The row keeps no selection
 * state of its own, so selected comes only from the caller and a tap merely calls onclick.
 */
package com.welleto.presentation.ui.profileScreen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun ProfileItem(
    iconRes: Int?,
    iconDescription: String,
    itemLabel: String,
    selected: Boolean,
    onclick: () -> Unit
) {
    // Padding comes before clickable, so taps in the 24 dp padding band do not fire onclick.
    // indication = null shows no ripple, the remembered interaction source survives recomposition,
    // and Role.Button tells accessibility services the row acts as a button.
    Row(
        modifier = Modifier.fillMaxWidth(1f).padding(24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onclick
            ), horizontalArrangement = Arrangement.spacedBy(
            8.dp, Alignment.Start
        ), verticalAlignment = Alignment.CenterVertically
    ) {
        // When iconRes is null the icon is skipped and spacedBy adds no gap for it, so the label
        // starts at the padded left edge.
        iconRes?.let {
            Icon(
                imageVector = ImageVector.vectorResource(it),
                contentDescription = iconDescription,
                modifier = Modifier.size(16.dp),
                tint = AppTheme.colors.color_primary_100
            )
        }
        Text(
            text = itemLabel,
            color = AppTheme.colors.color_primary_100,
            style = AppTheme.typography.regular
        )
        // The check mark sits 8 dp after the label, not at the row's end, because nothing in the
        // row takes weight or pushes it right.
        if (selected) Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon_selected_mark),
            contentDescription = iconDescription,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.color_primary_100
        )
    }
    // The divider is emitted beside the Row with no wrapping container, so where it lands depends
    // on the caller's layout; in a Column it stacks under the row.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(1f),
        thickness = 1.dp,
        color = AppTheme.colors.color_system_primary_60
    )
}
