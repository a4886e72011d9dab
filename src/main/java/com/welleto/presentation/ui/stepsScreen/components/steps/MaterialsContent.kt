/*
 * Renders a lesson's materials and tools as two optional sections stacked in one column with 12dp
 * spacing. Each section has a centred heading taken from string resources, followed by one row per
 * entry. A row shows a bordered 35dp box holding the entry's 1-based position, then an optional
 * "Nx" quantity label, then the entry's optional text. Both sections build their rows with the
 * same layout, so a visual change to rows has to be made in both places.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.presentation.theme.AppTheme

/**
 * The tools list defaults to null, so a caller that passes only materials gets only the materials
 * section. When both lists are null or empty, the column has no children.
 */
@Composable
fun MaterialsContent(
    materials: List<LessonMaterialDto>?,
    tools: List<LessonMaterialDto>? = null
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // takeIf turns an empty list into null, so the heading is skipped together with the rows.
        // A non-empty list always shows its heading, even if every entry has zero quantity and
        // null text.
        materials?.takeIf { it.isNotEmpty() }?.let {
            Text(
                modifier = Modifier.fillMaxWidth(1f),
                text = stringResource(R.string.lesson_materials_type_material),
                style = AppTheme.typography.accentSmall,
                color = AppTheme.colors.color_text_main_100,
                textAlign = TextAlign.Center
            )
            // The index i counts within this list only, so numbering restarts for tools. For
            // example, three materials show 1, 2, 3 and two tools then show 1, 2.
            it.forEachIndexed { i, item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(
                        Modifier
                            .size(35.dp)
                            .border(
                                1.dp,
                                AppTheme.colors.color_primary_100,
                                RoundedCornerShape(4.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = (i + 1).toString(),
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_primary_100
                        )
                    }
                    // A quantity of 0 hides the label entirely, so 0 means no count is shown. A
                    // quantity of 3 renders as "3x".
                    if (item.quantity != 0) {
                        Text(
                            text = "${item.quantity}x",
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_text_main_100
                        )
                    }
                    // When text is null, the row still keeps its number box and any quantity
                    // label.
                    item.text?.let {
                        Text(
                            text = it,
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_text_main_100
                        )
                    }
                }
            }
        }
        // The tools section is checked independently of materials. It always comes after the
        // materials section, or first when materials are absent.
        tools?.takeIf { it.isNotEmpty() }?.let {
            Text(
                modifier = Modifier.fillMaxWidth(1f),
                text = stringResource(R.string.lesson_materials_type_tool),
                style = AppTheme.typography.accentSmall,
                color = AppTheme.colors.color_text_main_100,
                textAlign = TextAlign.Center
            )
            // The positions shown here are indices into tools, not continued from the materials
            // count.
            it.forEachIndexed { i, item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(
                        Modifier
                            .size(35.dp)
                            .border(
                                1.dp,
                                AppTheme.colors.color_primary_100,
                                RoundedCornerShape(4.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = (i + 1).toString(),
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_primary_100
                        )
                    }
                    // The same zero check as for materials applies here, so a tool with quantity 0
                    // shows no count.
                    if (item.quantity != 0) {
                        Text(
                            text = "${item.quantity}x",
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_text_main_100
                        )
                    }
                    item.text?.let {
                        Text(
                            text = it,
                            style = AppTheme.typography.regular,
                            color = AppTheme.colors.color_text_main_100
                        )
                    }
                }
            }
        }
    }
}
