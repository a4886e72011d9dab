/*
 * Shows store search results: one no-result message when there is nothing to show, otherwise a
 * scrolling list where each store shows its name and address. Tapping a row hands that store to
 * the caller's callback. The caller owns the list and decides what a selection does; this code
 * only lays out the rows and forwards the tapped item.
 */
package com.welleto.presentation.ui.mapsScreen.componens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.presentation.theme.AppTheme

/**
 * A null list and an empty list are treated the same, and both show the no-result message.
 */
@Composable
fun SearchResultsView(
    list: List<PhysicalStoreDto>?,
    onClickResult: (item: PhysicalStoreDto) -> Unit
) {
    // isNullOrEmpty smart-casts list to non-null, so the else branch can pass it to items()
    // without a null check.
    if (list.isNullOrEmpty())
        Row(
            modifier = Modifier
                .padding(vertical = AppTheme.spacing.regular)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The message is limited to one line, so a long translation is cut off instead of
            // growing the row.
            Text(
                text = stringResource(R.string.physical_store_search_no_result),
                color = AppTheme.colors.color_primary_100,
                maxLines = 1,
                style = AppTheme.typography.toolTip
            )
        }
    else
        LazyColumn {
            // Each row is keyed by the item's hashCode, so remembered state stays with an item
            // whose hash does not change when the list is reordered. LazyColumn requires these
            // keys to be unique within the list.
            items(items = list, key = { it.hashCode() }) { dto ->

                val interactionSource = remember {
                    // Remembered per row, so the same interaction source survives recomposition of
                    // that item.
                    MutableInteractionSource()
                }

                // indication = null means a tap gives no ripple or other visual feedback, but
                // onClickResult still receives the row's item.
                Column(
                    modifier = Modifier
                        .padding(vertical = AppTheme.spacing.regular)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onClickResult(dto)
                            }
                        ),
                    verticalArrangement = Arrangement.spacedBy(
                        AppTheme.spacing.mediumSmall
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null name renders as an empty line, so every row keeps the same layout;
                    // long names are cut to one line with an ellipsis.
                    Text(
                        text = dto.name ?: "",
                        color = AppTheme.colors.color_primary_100,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.toolTip
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(
                            AppTheme.spacing.regular
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The icon has a fixed 19.dp size, so it does not scale with the address
                        // text beside it.
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.maps_description_address),
                            contentDescription = "map marker",
                            modifier = Modifier.size(19.dp),
                            tint = AppTheme.colors.color_system_primary_100
                        )
                        // A null address shows as empty text next to the icon.
                        Text(
                            text = dto.address ?: "",
                            color = AppTheme.colors.color_primary_100,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.regular
                        )
                    }
                }
                // A divider follows every row, including the last one.
                HorizontalDivider(
                    modifier = Modifier
                        .height(1.dp)
                        .background(
                            color = AppTheme.colors.color_system_primary_60,
                            shape = RectangleShape
                        )
                )
            }
        }
}
