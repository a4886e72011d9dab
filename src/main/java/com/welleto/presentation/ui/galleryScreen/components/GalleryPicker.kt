/*
 * Draws a stateless two-button switcher between the personal and community gallery tabs. The
 * selected tab is drawn as a `FillButton` and the other as a `BorderButton`. Tapping the
 * unselected button reports the other tab through `onSelectedTabChange`. The caller must then pass
 * the new `selectedTab` for the styles to swap.
 */
package com.welleto.presentation.ui.galleryScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.GalleryTab
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.FillButton

@Composable
fun GalleryPicker(
    selectedTab: GalleryTab,
    onSelectedTabChange: (GalleryTab) -> Unit,
) {
    // Each button has weight 0.5f, so they split the remaining width equally: on a 360dp screen,
    // 360 − 24 padding − 12 gap = 324, giving 162dp each.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)

    ) {
        // Both branches keep personal on the left and community on the right, so only the filled
        // and bordered styles change places.
        when (selectedTab) {
            GalleryTab.personal -> {
                // Tapping the tab that is already selected does nothing, because its onClick is
                // empty.
                FillButton(
                    onClick = { },
                    text = stringResource(R.string.gallery_tab_personal),
                    modifier = Modifier.weight(0.5f),
                    icon = ImageVector.vectorResource(id = R.drawable.gallery_personal),
                )
                // While personal is selected, this is the only control that changes the tab.
                BorderButton(
                    onClick = { onSelectedTabChange(GalleryTab.community) },
                    text = stringResource(R.string.gallery_tab_community),
                    icon = ImageVector.vectorResource(id = R.drawable.gallery_community),
                    modifier = Modifier.weight(0.5f),
                )
            }

            GalleryTab.community -> {
                // While community is selected, this is the only control that changes the tab.
                BorderButton(
                    onClick = { onSelectedTabChange(GalleryTab.personal) },
                    text = stringResource(R.string.gallery_tab_personal),
                    icon = ImageVector.vectorResource(id = R.drawable.gallery_personal),
                    modifier = Modifier.weight(0.5f)
                )
                // As in the personal branch, tapping the selected tab is a no-op.
                FillButton(
                    onClick = { },
                    text = stringResource(R.string.gallery_tab_community),
                    icon = ImageVector.vectorResource(id = R.drawable.gallery_community),
                    modifier = Modifier.weight(0.5f)
                )
            }
        }
    }
}
