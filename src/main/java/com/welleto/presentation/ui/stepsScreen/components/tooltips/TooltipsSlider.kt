/*
 * Shows a horizontally swipeable pager of tooltip resources, where each page shows an image or
 * video followed by an optional description with clickable links. TooltipsSlider collects the view
 * model's tooltip state and asks the view model for an ExoPlayer for each page. It hands the page
 * to TooltipSliderContent, inside a column in portrait and a row in landscape. Only the page whose
 * index equals state.tooltipDataIndex is told to play. Description links either go to the caller's
 * callback or are opened with an ACTION_VIEW intent.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.structures.TooltipResourceItem
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.components.steps.PagerVideoPlayer
import com.welleto.presentation.util.isPortrait
import com.welleto.presentation.util.linkify

/**
 * Every page index from pagerState is used directly to index resourceList, so the pager's page
 * count must not exceed the list size.
 */
@Composable
fun TooltipsSlider(
    pagerState: PagerState,
    resourceList: List<TooltipResourceItem>,
    shape: Shape = RoundedCornerShape(4.dp),
    model: TooltipViewModel = hiltViewModel<TooltipViewModel>(),
    onUrlClicked: ((String) -> Unit)? = null,
    actionLinkPattern: String? = null,
) {
    // Collecting the state here means a change of tooltipDataIndex recomposes the pager pages and
    // moves the play flag to another page.
    val state by model.tooltipState.collectAsState()
    // Read once per composition, outside the pager, so a rotation recomposes and switches every
    // page between the column and row layouts.
    val IsPortrait = isPortrait()
    // Pages are keyed by their position, not by resource, so a reordered list reuses page state by
    // index.
    HorizontalPager(
        state = pagerState,
        key = { index -> index },
    ) { currentPage ->
        val playerAndGet = model.createAndGet(currentPage)
        Card(
            modifier = Modifier
                .fillMaxHeight(),
            shape = shape,
            colors = CardDefaults.cardColors(Color.Transparent),
        ) {
            // Portrait stacks the media above the description, and landscape places them side by
            // side with top alignment; both use 10 dp spacing.
            if (IsPortrait) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The play argument is true for one page only. For example, with
                    // tooltipDataIndex 2, page 2 gets true and pages 1 and 3 get false.
                    TooltipSliderContent(
                        resourceList,
                        playerAndGet,
                        currentPage == state.tooltipDataIndex,
                        currentPage,
                        onUrlClicked,
                        actionLinkPattern
                    )
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TooltipSliderContent(
                        resourceList,
                        playerAndGet,
                        currentPage == state.tooltipDataIndex,
                        currentPage,
                        onUrlClicked,
                        actionLinkPattern
                    )
                }
            }
        }
    }
}

/**
 * Renders list[index] only, so index must be in range. The player is used only for the two video
 * types.
 */
@Composable
private fun TooltipSliderContent(
    list: List<TooltipResourceItem>,
    player: ExoPlayer,
    play: Boolean,
    index: Int,
    onActionClick: ((String) -> Unit)? = null,
    actionLinkPattern: String? = null,
) {
    val context = LocalContext.current
    // The flag is kept per page and starts false. The spinner therefore appears only after Coil
    // calls onLoading, and it is cleared on both success and error.
    var loading by remember { mutableStateOf(false) }

    // Resource types without a branch show no media, but their description below is still
    // rendered.
    when (list[index].resourceType) {
        ResourceType.image -> {
            Box {
                // The image is cropped into a fixed 171 by 236 dp box, whatever its own aspect
                // ratio.
                AsyncImage(
                    model = list[index].url,
                    contentDescription = null,
                    onLoading = {
                        loading = true
                    },
                    onSuccess = {
                        loading = false
                    },
                    onError = {
                        loading = false
                    },
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .height(171.dp)
                        .width(236.dp)
                )

                if (loading) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }

        ResourceType.video -> {
            // A null url becomes an empty string rather than skipping the player.
            PagerVideoPlayer(
                url = list[index].url.orEmpty(),
                exoPlayer = player,
                play = play,
                modifier = Modifier
                    .background(
                        Color.Black,
                        RectangleShape
                    )
                    .clip(RoundedCornerShape(4.dp)),
            )
        }

        ResourceType.automaticVideo -> {
            // This branch passes exactly the same arguments as the video branch.
            PagerVideoPlayer(
                url = list[index].url.orEmpty(),
                exoPlayer = player,
                play = play,
                modifier = Modifier
                    .background(
                        Color.Black,
                        RectangleShape
                    )
                    .clip(RoundedCornerShape(4.dp)),
            )
        }

        else -> {}
    }

    // No Text is emitted when the description is null.
    list[index].tipDescription?.let {
        // Links delivered through onLinkWithMeta are forwarded as strings to onActionClick and
        // dropped when it is null. URIs passed to the trailing lambda open in an external viewer
        // instead. The source and sourceId values are passed to linkify unchanged.
        Text(
            text = it.linkify(
                context = context,
                source = EExternalTrafficSource.LessonStepDescription,
                sourceId = actionLinkPattern,
                onLinkWithMeta = { _, _, uri ->
                    onActionClick?.invoke(uri.toString())
                }) { uri ->
                // Plain links open in an external viewer; failures are ignored
                try {
                    // If no installed app can handle the URI, startActivity throws
                    // ActivityNotFoundException, which the empty catch absorbs.
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (_: Exception) {
                }
            },
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.regular,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        )
    }
}
