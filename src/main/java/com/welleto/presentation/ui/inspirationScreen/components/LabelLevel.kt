/*
 * Renders a horizontal, scrollable row of selectable label chips, one per option that has a label.
 * The chip size comes from the given strategy: either content-sized or an equal share of the
 * screen width. Tapping a chip reports only its id through the callback. The caller owns the
 * selection list and must pass an updated list back to change a chip's colours.
 */
package com.welleto.presentation.ui.inspirationScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welleto.data.network.models.enums.EInspirationLevelOptionSizeStrategy
import com.welleto.data.network.models.response.InspirationLevelOptionDto
import com.welleto.presentation.theme.AppTheme

/**
 * Chips show as selected when their id appears in selectedOptions. A null strategy reaches the
 * else branch and throws NoWhenBranchMatchedException.
 */
@Composable
fun LabelLevel(
    options: List<InspirationLevelOptionDto>,
    selectedOptions: List<String>,
    onSelectionChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    strategy: EInspirationLevelOptionSizeStrategy? = EInspirationLevelOptionSizeStrategy.wrap,
) {
    // The full screen width is used, not the width of the parent layout, so equal-width chips
    // assume the row spans the screen.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp

    // Computed once per composition and shared by every chip, so all chips in one row get the same
    // size.
    val sizeModifier = when (strategy) {
        // Equal and fixed are sized identically here.
        EInspirationLevelOptionSizeStrategy.equal, EInspirationLevelOptionSizeStrategy.fixed -> {
            val horizontalPadding = AppTheme.spacing.extraRegular * 2
            val spaceBetweenItems = AppTheme.spacing.regular * (options.size - 1)
            val visibleCount = options.count { !it.label.isNullOrEmpty() }
            // Each chip gets an equal share of the screen width left after the row's side padding
            // and the gaps between chips, so the row fills the screen exactly. With 3 options on a
            // 360dp screen: (360 − 2·extraRegular − 2·regular) / 3. An option without a label is
            // skipped below, so it gets no share, though the row still spaces its empty item.
            val itemWidth = (screenWidthDp.dp - horizontalPadding - spaceBetweenItems) / visibleCount
            // The width is shared out but the height is always 35dp, whatever the text style.
            Modifier.size(itemWidth, 35.dp)
        }

        // Each chip sizes to its own text plus padding.
        EInspirationLevelOptionSizeStrategy.wrap -> Modifier.wrapContentSize()
        else -> throw NoWhenBranchMatchedException()
    }

    // The spacing and side padding here are the same theme values subtracted in the width
    // calculation above, so changing one without the other breaks the fit.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular, alignment = Alignment.Start),
        contentPadding = PaddingValues(horizontal = AppTheme.spacing.extraRegular),
    ) {
        items(options) { option ->
            if (option.label.isNullOrEmpty()) return@items
            // Membership check by id, so an id repeated in selectedOptions behaves the same as a
            // single entry.
            val isSelected = option.id in selectedOptions
            // Selected chips swap the two theme colours between background and text, while the
            // border stays primary in both states.
            val backgroundColor =
                if (isSelected) AppTheme.colors.color_primary_100 else AppTheme.colors.color_secondary_100

            Box(
                contentAlignment = Alignment.Center,
                modifier = sizeModifier
                    .background(backgroundColor, shape = RoundedCornerShape(4.dp))
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.color_primary_100,
                        shape = RoundedCornerShape(4.dp),
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelectionChange(option.id) },
                    ),
            ) {
                // Limited to one line with an ellipsis, so long labels are cut off inside
                // fixed-width chips instead of growing them.
                Text(
                    text = option.label,
                    modifier = Modifier.padding(AppTheme.spacing.small),
                    color = if (isSelected) AppTheme.colors.color_secondary_100 else AppTheme.colors.color_primary_100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.button,
                )
            }
        }
    }
}
