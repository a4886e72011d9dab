/*
 * Draws a rounded, tinted strip over a card that shows either a shimmering placeholder while
 * loading or a one-line title with an optional one-line subtitle above it. Both texts are cut with
 * an ellipsis rather than wrapping. A single titleAlignment value is mapped twice, once to the
 * column's horizontal alignment and once to TextAlign, so where each Text sits and how its glyphs
 * line up always agree.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.shimmerEffect

@Composable
fun CardTitleOverlay(
    guideTitle: String,
    isLoading: Boolean,
    titleAlignment: TitleTextAlignType,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    // The tint depends only on isLoading, so the same overlay shape changes colour when content
    // replaces the shimmer.
    val overlayColor = if (isLoading) {
        AppTheme.colors.color_image_overlay_primary_40
    } else {
        AppTheme.colors.color_guide_thumbnail_overlay_primary
    }

    // Height is at least 35.dp in both states, so swapping the shimmer for a single title line
    // does not change the card layout, while a subtitle can still grow the box to fit.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 35.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(overlayColor, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            // The placeholder's fixed 35.dp equals the outer minimum, so while loading the overlay
            // is exactly 35.dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .shimmerEffect()
            )
        } else {
            // As a when expression with no else branch, it must cover every TitleTextAlignType
            // case, so a new case has to be mapped here and in the TextAlign mapping below or the
            // code will not compile.
            val alignment = when (titleAlignment) {
                TitleTextAlignType.left -> Alignment.Start
                TitleTextAlignType.center -> Alignment.CenterHorizontally
                TitleTextAlignType.right -> Alignment.End
            }
            // The column alignment positions each Text box, while TextAlign places text inside a
            // box that is wider than its text, as when a long line fills the width and is
            // ellipsized.
            val textAligment = when (titleAlignment) {
                TitleTextAlignType.left -> TextAlign.Start
                TitleTextAlignType.center -> TextAlign.Center
                TitleTextAlignType.right -> TextAlign.End
            }
            // The padding and spacing set the loaded height. A title alone needs its line plus
            // 16.dp of vertical padding. Adding a subtitle adds its line plus a 4.dp gap, and any
            // total above 35.dp grows the box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = alignment
            ) {
                // A null or empty subtitle is skipped entirely, so no blank line or extra 4.dp gap
                // appears.
                if (subtitle.isNullOrEmpty().not()) {
                    // The subtitle sits above the title in the regular style, while the title
                    // below uses the accent style.
                    Text(
                        modifier = Modifier
                            .wrapContentHeight(),
                        text = subtitle,
                        color = AppTheme.colors.color_image_overlay_secondary_100,
                        style = AppTheme.typography.regular,
                        textAlign = textAligment,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The title is always drawn, even when guideTitle is empty, and then it still
                // occupies a line.
                Text(
                    modifier = Modifier
                        .wrapContentHeight(),
                    text = guideTitle,
                    color = AppTheme.colors.color_image_overlay_secondary_100,
                    style = AppTheme.typography.accentSmall,
                    textAlign = textAligment,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
