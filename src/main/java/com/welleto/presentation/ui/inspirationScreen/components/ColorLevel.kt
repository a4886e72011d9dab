/*
 * Renders selectable color swatches for an inspiration level, either as a horizontal scrolling row
 * or as a wrapped grid, plus a labeled variant whose lower half shows a lightened copy of the
 * color under the option's label. Every swatch reports taps by passing its option id to
 * onSelectionChange. It does not change the selection itself, so the caller must update
 * selectedOptions for the highlight to move. A missing color string falls back to transparent.
 */
package com.welleto.presentation.ui.inspirationScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EInspirationLevelDisplayType
import com.welleto.data.network.models.response.InspirationLevelOptionDto
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.selectedOutline

/**
 * Chooses the layout from type: inLine gives a LazyRow, and stacked gives a FlowRow grid with
 * square cells. A null or unhandled type throws NoWhenBranchMatchedException.
 */
@Composable
fun ColorLevel(
    options: List<InspirationLevelOptionDto>,
    selectedOptions: List<String>,
    onSelectionChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    size: EGalleryItemSize? = EGalleryItemSize.small,
    type: EInspirationLevelDisplayType? = EInspirationLevelDisplayType.inLine,
) {
    when (type) {
        EInspirationLevelDisplayType.inLine ->
            LazyRow(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(
                    AppTheme.spacing.regular,
                    Alignment.Start
                ),
                contentPadding = PaddingValues(horizontal = AppTheme.spacing.extraRegular)
            ) {

                // Keying by id keeps each item's remembered interaction source attached to its
                // option when the list reorders. Duplicate ids in options make LazyRow throw. In
                // the row, small swatches are 35 by 35 dp, and any other size, including null,
                // gives 70 by 35 dp.
                items(options, key = { it.id }) { optionDto ->
                    ColorLevelItem(
                        optionDto = optionDto,
                        isSelected = selectedOptions.contains(optionDto.id),
                        onSelectionChange = onSelectionChange,
                        width = if (size == EGalleryItemSize.small) 35.dp else 70.dp,
                        height = 35.dp
                    )
                }
            }

        EInspirationLevelDisplayType.stacked -> {
            // In the grid only small and large are accepted, and a null size throws here.
            val maxItemsPerRow = when (size) {
                EGalleryItemSize.small -> 4
                EGalleryItemSize.large -> 2
                else -> throw NoWhenBranchMatchedException()
            }
            val configuration = LocalConfiguration.current
            val density = LocalDensity.current
            // Cell width is the screen width minus the side padding on both sides and the gaps
            // between cells in one row. For example, a 360 dp screen with 16 dp padding and 8 dp
            // gaps at 4 per row leaves 360 - 32 - 24 = 304 dp.
            val itemSize = with(density) {
                val availableWidth = configuration.screenWidthDp.dp -
                        (AppTheme.spacing.extraRegular * 2) -
                        (AppTheme.spacing.regular * (maxItemsPerRow - 1))

                // Dividing whole pixels floors the result, so cells plus gaps never exceed the
                // row. At density 3, 304 dp is 912 px, giving 228 px per cell, which is 76 dp.
                availableWidth.roundToPx()
                    .div(maxItemsPerRow)
                    .toDp()
            }
            FlowRow(
                modifier = modifier.padding(
                    horizontal = AppTheme.spacing.extraRegular,
                ),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
                maxItemsInEachRow = maxItemsPerRow
                /**
                 * ${maxItemsPerRow} per row, grid format
                 */
            ) {
                options.forEach { optionDto ->
                    ColorLevelItem(
                        optionDto = optionDto,
                        isSelected = selectedOptions.contains(optionDto.id),
                        onSelectionChange = onSelectionChange,
                        width = itemSize,
                        height = itemSize
                    )
                }
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Draws one fixed-size rounded swatch with the option's color and a thin border. The outline marks
 * selection.
 */
@Composable
private fun ColorLevelItem(
    optionDto: InspirationLevelOptionDto,
    isSelected: Boolean,
    onSelectionChange: (String) -> Unit,
    width: Dp,
    height: Dp,
) {
    // Background and border use the same 4 dp rounded shape so their edges line up. Android's
    // parseColor throws IllegalArgumentException on a non-null string it cannot read.
    Box(
        modifier = Modifier
            .selectedOutline(
                isSelected = isSelected,
                color = AppTheme.colors.color_primary_40
            )
            .size(
                width = width,
                height = height
            )
            .background(
                Color(optionDto.color?.let { android.graphics.Color.parseColor(it) } ?: Color.Transparent.toArgb()),
                RoundedCornerShape(4.dp)
            )
            .border(
                1.dp,
                AppTheme.colors.color_primary_100,
                RoundedCornerShape(4.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // With indication set to null there is no ripple, so selection feedback comes only
                // from the outline once the caller changes selectedOptions.
                onSelectionChange(optionDto.id)
            }
    )
}

/**
 * Shows each option as a fixed 120 by 54 dp tile: the upper half is the raw color, and the lower
 * half is the color blended 60% toward white with the label, ellipsized to one line.
 */
@Composable
fun LabeledColorLevel(
    options: List<InspirationLevelOptionDto>,
    selectedOptions: List<String>,
    onSelectionChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.spacing.regular,
            Alignment.Start
        ),
        contentPadding = PaddingValues(horizontal = AppTheme.spacing.extraRegular)
    ) {
        // This list has no key, so remembered state follows the item's position rather than its
        // id.
        items(options) { optionDto ->
            val isSelected = optionDto.id in selectedOptions
            // The fallback ARGB of Color.Transparent keeps a null color invisible in the top half.
            // After blending, the bottom half is still opaque.
            val color = Color(optionDto.color?.let { android.graphics.Color.parseColor(it) } ?: Color.Transparent.toArgb())
            // Remembered per item, so the same interaction source survives recomposition of this
            // tile.
            val interactionSource = remember { MutableInteractionSource() }

            Column(
                modifier = Modifier
                    .selectedOutline(
                        isSelected = isSelected,
                        color = AppTheme.colors.color_primary_40
                    )
                    .height(54.dp)
                    .width(120.dp)
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.color_primary_100,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onSelectionChange(optionDto.id)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top part (50%)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(1f)
                        .background(
                            color = color,
                            shape = RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 4.dp
                            )
                        )
                )

                // Bottom part (50%) with label
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(1f)
                        .background(
                            color = color.blend(.6f),
                            shape = RoundedCornerShape(
                                bottomStart = 4.dp,
                                bottomEnd = 4.dp
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = optionDto.label.orEmpty(),
                        modifier = Modifier.padding(horizontal = AppTheme.spacing.small),
                        color = AppTheme.colors.color_secondary_100,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.button,
                    )
                }
            }
        }
    }
}

/**
 * Moves each RGB channel from blendingShade toward this color by opacityFactor: 0 gives the shade,
 * 1 gives this color. With white and 0.6, a channel of 0 becomes 1 + (0 - 1) × 0.6 = 0.4. Alpha is
 * forced to 1, so Color.Transparent, stored as black with zero alpha, comes out as opaque 0.4
 * grey. Channels are read in each color's own space, and the result is labeled sRGB.
 */
fun Color.blend(opacityFactor: Float, blendingShade: Color = Color.White): Color {
    return Color(
        red = androidx.compose.ui.util.lerp(
            start = blendingShade.red,
            stop = this.red,
            fraction = opacityFactor
        ),
        green = androidx.compose.ui.util.lerp(
            start = blendingShade.green,
            stop = this.green,
            fraction = opacityFactor
        ),
        blue = androidx.compose.ui.util.lerp(
            start = blendingShade.blue,
            stop = this.blue,
            fraction = opacityFactor
        ),
        alpha = 1f,
        colorSpace = ColorSpaces.Srgb
    )
}
