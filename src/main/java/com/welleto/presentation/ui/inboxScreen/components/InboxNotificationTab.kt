/*
 * Renders the notifications tab. The tab picker marks notifications as selected and passes a
 * tapped tab to the view model's updateSelectedTab, and a centred default text fills the space
 * below.
 */
package com.welleto.presentation.ui.inboxScreen.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.InboxTab
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel

/**
 * The notifications tab; nothing feeds it yet, so it holds only the tab picker and an empty text.
 */
@Composable
fun InboxNotificationTab(model: InboxScreenViewModel = hiltViewModel()) {
    Column(modifier = Modifier.fillMaxSize()) {
        InboxTabPicker(selectedTab = InboxTab.notifications, onSelectedTabChange = model::updateSelectedTab)
        // This Box comes after the picker in the Column, so its fillMaxSize takes the remaining
        // height and the text centres in the area under the picker.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.default_empty_text),
                color = AppTheme.colors.color_text_main_100,
                style = AppTheme.typography.regular
            )
        }
    }
}
