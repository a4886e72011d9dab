/*
 * Draws a rounded pill label that shows either a lesson-materials title or a section/step pair,
 * each with a direction chevron. Tapping a non-materials label switches it between a short form
 * (bare numbers) and a long form (labelled text). The expanded flag is not kept locally: it is
 * read from the view model's stepsState and written back through updateIsStepLabelExpanded. The
 * label redraws from the next emitted state, and the chevron follows the same flag in both
 * variants.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.welleto.R
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

@Composable
fun SectionStepLabel(
    modifier: Modifier = Modifier,
    isMaterials: Boolean,
    title: String?,
    step: Int,
    section: Int?,
    model: StepsScreenViewModel = hiltViewModel()
) {
    // Lifecycle-aware collection, so the label recomposes whenever stepsState emits and stops
    // collecting while the lifecycle is below the started state.
    val state by model.stepsState.collectAsStateWithLifecycle()
    // An empty or null title falls back to the section resource text plus the number, e.g. title
    // null and section 3 gives "<lesson_section> 3".
    val fullText = if (title.isNullOrEmpty()) {
        "${stringResource(R.string.lesson_section)} $section"
    }
    else title

    // The fixed 35dp height keeps both variants the same height. Clip comes before the clickable
    // so the touch area follows the rounded shape.
    Box(
        modifier = modifier
            .height(35.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.colors.color_image_overlay_primary_60, RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = {
                    if (!isMaterials) {
                        // The new value is the negation of the last collected flag, so two taps
                        // landing before the state updates would both write the same value.
                        // Materials labels ignore taps entirely.
                        model.updateIsStepLabelExpanded(!state.isStepLabelExpanded)
                    }
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The materials variant shows only a fixed title and no numbers, so the expanded flag
            // affects only its chevron.
            if (isMaterials){
                Text(
                    modifier =
                        Modifier
                            .wrapContentWidth(),
                    text = stringResource(R.string.lesson_materials_title),
                    color = AppTheme.colors.color_image_overlay_secondary_100,
                    style = AppTheme.typography.accentSmall,
                    textAlign = TextAlign.Start,
                )
            }
            else {
                // Collapsed, this shows just the section number, e.g. "2". Expanded, it shows
                // fullText, cut to one line with an ellipsis.
                Text(
                    modifier =
                        Modifier
                            .wrapContentWidth(),
                    text = if (state.isStepLabelExpanded) fullText else section.toString(),
                    color = AppTheme.colors.color_image_overlay_secondary_100,
                    style = AppTheme.typography.accentSmall,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // A Spacer with a background acts as a 2dp by 19dp vertical divider between the
                // section and step texts.
                Spacer(
                    modifier = Modifier
                        .height(19.dp)
                        .width(2.dp)
                        .background(AppTheme.colors.color_image_overlay_secondary_100, shape = RectangleShape)
                )
                // Step 4 gives "<lesson_step> 4" when expanded and "4" when collapsed.
                val stepLabel = if (state.isStepLabelExpanded) {
                    "${stringResource(R.string.lesson_step)} $step"
                } else step.toString()
                Text(
                    text = stepLabel,
                    color = AppTheme.colors.color_image_overlay_secondary_100,
                    style = AppTheme.typography.accentSmall,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The chevron points left when expanded and right when collapsed.
            Icon(
                modifier = Modifier.size(16.dp),
                imageVector =  ImageVector.vectorResource(
                    if (state.isStepLabelExpanded) R.drawable.orientation_left else R.drawable.orientation_right
                ),
                contentDescription = "",
                tint = AppTheme.colors.color_image_overlay_secondary_100
            )
        }
    }
}
