/*
 * Shows a grid of tappable image tiles, one per option, with four tiles per row for the small
 * gallery size and two for the large one. Each tile's width is worked out from the screen width so
 * that a full row, its gaps and the side padding fit. Each tile keeps its own loading flag, which
 * the image loader's callbacks set. While the flag is on, a shimmering bar covers the bottom of
 * the tile; once it is off, the optional label shows instead. The caller owns the selection: a
 * tile reads selectedOptions to draw its shadow and overlay, and a tap only reports the option id.
 */
package com.welleto.presentation.ui.inspirationScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.response.InspirationLevelOptionDto
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.shimmerEffect

/**
 * Nothing here changes selectedOptions, so a tap shows no highlight until the caller passes an
 * updated list back in. Labels stay hidden unless showLabel is set.
 */
@Composable
fun ImageLevel(
    options: List<InspirationLevelOptionDto>,
    optionSize: EGalleryItemSize,
    selectedOptions: List<String>,
    onSelectionChange: (optionId: String) -> Unit,
    modifier: Modifier = Modifier,
    showLabel: Boolean = false,
) {
    // Because this when is used as an expression, it must cover every EGalleryItemSize value.
    val columns = when (optionSize) {
        EGalleryItemSize.small -> 4
        EGalleryItemSize.large -> 2
    }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Tile width: screen width minus outer padding and gaps, rounded to pixels and split across the columns
    val itemWidth = with(density) {
        val screenDp = configuration.screenWidthDp.dp
        val paddingTotal = AppTheme.spacing.extraRegular * 2
        val spacing = AppTheme.spacing.regular * (columns - 1)
        val availableWidth = screenDp - paddingTotal - spacing
        // roundToPx and integer division floor the result, so the tiles never add up to more than
        // the available width. For example, 303 px split over 4 columns gives 75 px per tile,
        // leaving 3 px unused.
        val width = (availableWidth.roundToPx() / columns).toDp()
        width
    }

    // This is the height of the bottom bar, which both the shimmer and the label use.
    val boxSize = 35.dp
    val cornerRadius = 4.dp

    // Padding comes before clip, so the bar is inset from the tile edges by extraSmall before its
    // corners are rounded.
    val boxModifier = Modifier
        .padding(AppTheme.spacing.extraSmall)
        .height(boxSize)
        .fillMaxWidth(1f)
        .clip(RoundedCornerShape(cornerRadius))

    // The gaps and padding here must match the ones subtracted in itemWidth, or a full row of
    // tiles would not fit.
    FlowRow(
        modifier = Modifier.padding(horizontal = AppTheme.spacing.extraRegular),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
        maxItemsInEachRow = columns
    ) {
        options.forEach { option ->
            val isSelected = selectedOptions.contains(option.id)
            // Keying on the url resets the flag to false when a tile's image changes. The flag
            // also starts false, so the label can show before the loader reports onLoading.
            val isLoading = remember(option.url) { mutableStateOf(false) }
            // The caller's modifier is applied to every tile, not to the grid, so anything passed
            // in is repeated on each tile.
            val sizeModifier = modifier.size(itemWidth)
            // remember inside forEach is tied to the loop position, so each tile keeps its own
            // source by position. With indication set to null, no ripple is drawn.
            val interactionSource = remember { MutableInteractionSource() }
            // The click lambda is rebuilt only when the callback or the option changes.
            val onClick = remember(onSelectionChange, option) { { onSelectionChange(option.id) } }
            // A selected tile gets an 8 dp shadow. The shadow uses the 4 dp cornerRadius, while
            // the card itself is rounded at 8 dp.
            ElevatedCard(
                modifier = sizeModifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
                    .shadow(
                        elevation = if (isSelected) 8.dp else 0.dp,
                        shape = RoundedCornerShape(cornerRadius)
                    ),
                shape = RoundedCornerShape(8.dp)
            ) {
                // Children draw in order: image first, then the bottom bar, then the selection
                // overlay on top.
                Box {
                    // The placeholder color shows until the image arrives. The disabled background
                    // stays visible wherever the image draws nothing, such as after an error.
                    AsyncImage(
                        model = option.url,
                        contentDescription = "guide cover image",
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = AppTheme.colors.color_system_disabled_100,
                                shape = RectangleShape
                            ),
                        placeholder = ColorPainter(AppTheme.colors.color_system_secondary_100),
                        onLoading = {
                            isLoading.value = true
                        },
                        onSuccess = {
                            isLoading.value = false
                        },
                        onError = {
                            isLoading.value = false
                        },
                        contentScale = ContentScale.Crop
                    )
                    // While loading, the shimmer bar takes the label's place, so the two never
                    // appear together.
                    if (isLoading.value) {
                        Box(
                            modifier = boxModifier
                                .background(
                                    color = AppTheme.colors.color_image_overlay_primary_40,
                                    shape = RectangleShape
                                )
                                .shimmerEffect()
                                .align(Alignment.BottomCenter),
                        )
                    } else {
                        // A label shows only when loading has finished, showLabel is true, and the
                        // label is neither null nor empty.
                        option.label?.let { label ->
                            if (showLabel && label.isNotEmpty()) {
                                Box(
                                    modifier = boxModifier
                                        .background(
                                            color = AppTheme.colors.color_guide_thumbnail_overlay_primary,
                                            shape = RectangleShape
                                        )
                                        .align(Alignment.BottomCenter),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // Long labels are cut to a single line and end in an ellipsis.
                                    Text(
                                        text = label,
                                        modifier = Modifier.padding(horizontal = AppTheme.spacing.regular),
                                        color = AppTheme.colors.color_image_overlay_secondary_100,
                                        style = AppTheme.typography.accentSmall,
                                        textAlign = TextAlign.Justify,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                    // The overlay fills the whole tile and is drawn last, so it tints both the
                    // image and the bottom bar.
                    if (isSelected) Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = AppTheme.colors.color_guide_thumbnail_overlay_primary,
                                shape = RectangleShape
                            ),
                    )
                }
            }
        }
    }
}
