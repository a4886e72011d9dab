/*
 * Shows a small video tooltip panel, 236 by 210 dp, with close and expand buttons above the video.
 * The single URL is wrapped as a one-item resource list that is handed to the view model's
 * initializePlayer. The tooltipState flow from the same view model then decides whether the inline
 * card player or ExpandedTooltipView is shown.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.welleto.R
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.structures.TooltipResourceItem
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.PagerVideoPlayer

@Composable
fun VideoTooltipType(
    videoTooltipUrl: String?,
    onClose: () -> Unit,
    tooltipViewModel: TooltipViewModel = hiltViewModel<TooltipViewModel>()
) {
    // Collecting the StateFlow as state makes the panel recompose when isTooltipExpanded changes.
    val tooltipState by tooltipViewModel.tooltipState.collectAsState()

    // Index 0 of this list is what both branches below use: it is the resource for the expanded
    // view and the index passed when asking for a player.
    val resourceList = listOf(TooltipResourceItem(videoTooltipUrl, ResourceType.automaticVideo, ""))

    // Keyed on Unit, the effect runs once when the panel enters composition, so a later change of
    // videoTooltipUrl does not call initializePlayer again.
    LaunchedEffect(Unit) {
        tooltipViewModel.initializePlayer(resourceList)
    }

    Column(
        modifier = Modifier
            .width(236.dp)
            .height(210.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            ImageOverlayButton(
                onClick = onClose,
                icon = ImageVector.vectorResource(R.drawable.option_close),
                alpha = 0.1f
            )

            // Expanding goes through the view model rather than local state, so the branch below
            // follows whatever tooltipState reports.
            ImageOverlayButton(
                onClick = { tooltipViewModel.updateIsTooltipExpanded(true) },
                icon = ImageVector.vectorResource(R.drawable.option_expand),
                alpha = 0.1f
            )
        }

        if (tooltipState.isTooltipExpanded) {
            ExpandedTooltipView(
                tooltip = resourceList[0],
                exoPlayer = tooltipViewModel.createAndGet(0)
            )
        } else {
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent
                ),
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier.fillMaxHeight()
            ) {
                // A null URL is passed as an empty string. Because the background comes before the
                // clip, the clip rounds only what the player draws and not the black fill.
                PagerVideoPlayer(
                    url = videoTooltipUrl.orEmpty(),
                    exoPlayer = tooltipViewModel.createAndGet(0),
                    modifier = Modifier
                        .background(Color.Black, RectangleShape)
                        .clip(RoundedCornerShape(4.dp))
                )
            }
        }
    }
}
