/*
 * Builds one button per InboxTab entry in a padded row and reports taps on an unselected tab
 * through onSelectedTabChange.
 */
package com.welleto.presentation.ui.inboxScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.InboxTab
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.FillButton

/**
 * Two equal-width tab buttons, messages on the left; the selected one is drawn filled.
 */
@Composable
fun InboxTabPicker(
    selectedTab: InboxTab,
    onSelectedTabChange: (InboxTab) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Entry order sets the left-to-right order. Every entry other than messages takes the
        // notifications label, so a further entry would show that label too.
        InboxTab.entries.forEach { tab ->
            val text = stringResource(
                if (tab == InboxTab.messages) R.string.inbox_tab_messages else R.string.inbox_tab_notifications
            )
            if (tab == selectedTab) {
                // The selected button's click does nothing, so tapping the active tab never calls
                // back. With two entries, weight 0.5 on each gives equal halves.
                FillButton(onClick = { }, modifier = Modifier.weight(0.5f), text = text)
            } else {
                BorderButton(modifier = Modifier.weight(0.5f), onClick = { onSelectedTabChange(tab) }, text = text)
            }
        }
    }
}
