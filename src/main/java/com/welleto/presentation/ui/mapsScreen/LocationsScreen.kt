/*
 * Shows a scrollable list of physical stores from the view model, where each row shows a name and
 * address and can expand to show location, phone, working hours, website and details.
 * LocationsScreen collects the store list as state and keeps the positions of expanded rows in a
 * remembered snapshot list. It passes each row only an expanded flag and callbacks, so
 * LocationsItem holds no state of its own. Tapping a row toggles its position in that list, the
 * close icon of an expanded row removes it, and the toolbar's back action pops the navigation back
 * stack.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.model.LatLng
import com.welleto.R
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.mapsScreen.componens.ContentDetails
import com.welleto.presentation.util.getWorkingHours

/**
 * Stateless row for one store. When collapsed, the name and address are cut to one line with an
 * ellipsis. When expanded, the line limit becomes Int.MAX_VALUE and the close icon, details block
 * and a second divider are added. A null name or address is shown as empty text.
 */
@Composable
fun LocationsItem(
    store: PhysicalStoreDto,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,

) {
    // Read during composition because getWorkingHours takes a Context to build the hours text; it
    // is only used in the expanded branch.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.extraRegular),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement
            .spacedBy(AppTheme.spacing.regular),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement
                .spacedBy(AppTheme.spacing.mediumSmall)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraRegular),
            ) {
                // weight(1f) gives the name the width left after the close icon is measured, so a
                // long name wraps or ellipsizes instead of pushing the icon out of the row.
                Text(
                    text = store.name ?: "",
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.color_primary_100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expanded) Int.MAX_VALUE else 1,
                    style = AppTheme.typography.toolTip
                )
                if (expanded) {
                    // No ripple is drawn (indication = null), but Role.Button still marks it as a
                    // button for accessibility; a tap calls onDismiss directly.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.option_close),
                        contentDescription = "close bottom sheet",
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                role = Role.Button,
                                onClick = onDismiss
                            ),
                        tint = AppTheme.colors.color_system_primary_100
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular)
            ) {
                Icon(
                    ImageVector.vectorResource(R.drawable.maps_description_address),
                    contentDescription = "address",
                    modifier = Modifier.size(19.dp),
                    tint = AppTheme.colors.color_system_primary_100
                )
                Text(
                    text = store.address ?: "",
                    color = AppTheme.colors.color_primary_100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expanded) Int.MAX_VALUE else 1,
                    style = AppTheme.typography.regular
                )

            }
        }
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.colors.color_system_primary_60, RectangleShape)
        )
        // Builds the map position from the store's raw latitude and longitude values.
        if (expanded) {
            ContentDetails(
                latLng = LatLng(store.latitude, store.longitude),
                phone = store.phoneNumber,
                workingHours = getWorkingHours(store.schedule, context),
                website = store.website,
                description = store.details
            )
            HorizontalDivider(
                modifier = Modifier
                    .height(1.dp)
                    .background(AppTheme.colors.color_system_primary_60, RectangleShape)
            )
        }
    }
}

@Composable
fun LocationsScreen(
    model: LocationsScreenViewModel = hiltViewModel(),
) {
    // Each new list emitted by physicalStores recomposes the screen with the new items.
    val state = model.physicalStores.collectAsState()
    val controller = LocalNavController.current
    // Holds the row positions that are expanded; being a snapshot list, adding or removing an
    // entry recomposes the rows that read it. remember keeps it across recompositions but not
    // across configuration changes.
    val list = remember { mutableStateListOf<Int>() }
    Column(
        Modifier
        .fillMaxSize()
        .background(AppTheme.colors.color_system_secondary_100, RectangleShape)
        .navigationBarsPadding(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // Back navigation only pops the back stack; it does not touch the view model or the
        // expanded set.
        TopToolBar(onBackClick = {
            controller.popBackStack()

        })
        LazyColumn(
            verticalArrangement = Arrangement
                .spacedBy(AppTheme.spacing.regular)
        ) {
            // Items are keyed by the store's hashCode rather than by position, while expanded
            // state is looked up by position.
            itemsIndexed(
                state.value,
                key = { index, info ->
                    info.hashCode()
                }
            ) { index, info ->
                val expanded = list.contains(index)
                // The row click toggles membership: the contains check means a position is never
                // added twice. For example, tapping row 2 gives [2] and expands it, and tapping it
                // again gives [] and collapses it. The close icon path only ever removes.
                LocationsItem(
                    store = info,
                    onDismiss = {
                        list.remove(index)
                    },
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Button,
                        onClick = {
                            if (list.contains(index).not()) {
                                list.add(index)
                            } else {
                                list.remove(index)

                            }
                        }
                    ),
                    expanded = expanded
                )

            }
        }
    }
}
