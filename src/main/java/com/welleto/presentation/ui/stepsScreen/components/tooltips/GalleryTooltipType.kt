/*
 * Shows a fixed-size tooltip panel that pages through a tip's media resources. It has a close
 * button, page dots, an optional text-to-speech button and an expand button. The resource list is
 * built once, handed to TooltipViewModel to set up playback, and the pager reports each page
 * change back to it. The view model's tooltipState supplies the starting page and the expanded
 * flag. When expanded, the pager slider is replaced by a single-item view of the current page,
 * which gets a player from the view model.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.network.models.structures.TooltipResourceItem
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.util.isPortrait

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GalleryTooltipType(
    toolTipContent: PositionTipDto,
    onClose: () -> Unit,
    onPlay: () -> Unit,
    hasAudio: Boolean,
    audioPlayerState: AudioPlayerState,
    onSliderItemClick: ((String) -> Unit)? = null,
    tooltipTitle: String? = null,
    tooltipViewModel: TooltipViewModel = hiltViewModel()
) {

    val tooltipState by tooltipViewModel.tooltipState.collectAsState()

    val isPortrait = isPortrait()

    // With no keys, remember computes this only on first composition, so later changes to
    // toolTipContent are not picked up. The !! makes a non-null tipResource a precondition for
    // every tip. Items with a null or empty url are dropped after mapping, so page indices refer
    // to positions in this filtered list, not in tipData.
    val filteredList = remember {
        toolTipContent.tipData.map { tipData ->
            TooltipResourceItem(
                url = tipData.tipResource!!.url,
                resourceType = tipData.tipResource.type,
                tipDescription = tipData.tipText
            )
        }.filter { !it.url.isNullOrEmpty() }
    }

    // One item with text is enough to switch the whole panel to the larger size.
    val hasTextDescription = filteredList.any { it.tipDescription.isNullOrEmpty().not() }

    // Only portrait tooltips with text get the tall layout; only landscape ones with text get the wide one
    val height = if (isPortrait && hasTextDescription) 391 else 210
    // Worked sizes: portrait with text gives 391 tall by 236 wide. Landscape with text gives 210
    // by 482. Without text it is 210 by 236 in either orientation.
    val width = if (isPortrait.not() && hasTextDescription) 482 else 236

    // The pager starts at the index stored in the view model's state. Its page count follows the
    // filtered list, so an empty list yields zero pages.
    val pagerState = rememberPagerState(
        initialPage = tooltipState.tooltipDataIndex,
        pageCount = { filteredList.size }
    )

    // Keyed on Unit, this runs once when the panel enters composition.
    LaunchedEffect(Unit) {
        tooltipViewModel.initializePlayer(filteredList)
    }

    // This restarts on every page change, so the view model always holds the page the user is
    // viewing.
    LaunchedEffect(pagerState.currentPage) {
        tooltipViewModel.updateCurrentSliderPage(pagerState.currentPage)
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier
            .height(height.dp)
            .width(width.dp)
    ) {

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(1f)
        ) {

            ImageOverlayButton(
                icon = ImageVector.vectorResource(id = R.drawable.option_close),
                alpha = 0.1f,
                onClick = onClose
            )

            // With exactly one page no dots are drawn. With zero pages the row is added, but
            // repeat draws nothing.
            if (pagerState.pageCount != 1) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    repeat(pagerState.pageCount) { pageIndex ->
                        val color =
                            if (pagerState.currentPage == pageIndex) Color(0xFFFBFBFB) else Color(
                                0xFF77767F
                            )
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .clip(CircleShape)
                                .background(color, RectangleShape)
                                .size(8.dp)
                        )
                    }
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // The speaker button appears only when audio exists and the current page has text.
                // Indexing by currentPage relies on filteredList being non-empty.
                if (hasAudio && filteredList[pagerState.currentPage].tipDescription.isNullOrEmpty().not()) {
                    ImageOverlayButton(
                        enabled = audioPlayerState != AudioPlayerState.LOADING,
                        icon = ImageVector.vectorResource(
                            id = if (audioPlayerState == AudioPlayerState.PLAYING) R.drawable.text_to_speech_pause else R.drawable.text_to_speech_play
                        ),
                        alpha = 0.1f,
                        onClick = onPlay,
                        loading = audioPlayerState == AudioPlayerState.LOADING,
                    )

                }

                ImageOverlayButton(
                    icon = ImageVector.vectorResource(id = R.drawable.option_expand),
                    alpha = 0.1f,
                    onClick = { tooltipViewModel.updateIsTooltipExpanded(true) }
                )
            }

        }

        // The expanded view shows just the current item, with a player fetched for that same page
        // index.
        if (tooltipState.isTooltipExpanded) {
            ExpandedTooltipView(
                tooltip = filteredList[pagerState.currentPage],
                exoPlayer = tooltipViewModel.createAndGet(pagerState.currentPage)
            )
        } else {
            // The slider shares pagerState with the dots and the speaker check, so swiping updates
            // both.
            TooltipsSlider(
                pagerState = pagerState,
                resourceList = filteredList,
                onUrlClicked = onSliderItemClick,
                actionLinkPattern = tooltipTitle
            )
        }

    }
}
