/*
 * Shows lesson search results as an animated dropdown list and passes a tapped result to the
 * caller. Rows come from searchResults, with nameless entries dropped. A shared lockedItemId state
 * disables every row once one is tapped. A LaunchedEffect clears that lock whenever the results or
 * the visibility change.
 */
package com.welleto.presentation.ui.homeScreen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welleto.data.network.models.response.LessonsCourseMapItemExtendedDto
import com.welleto.presentation.theme.AppTheme

@Composable
fun LessonSearchResultsView(
    visible: Boolean,
    searchResults: List<LessonsCourseMapItemExtendedDto>,
    onItemCLick: (LessonsCourseMapItemExtendedDto) -> Unit
) {
    val configuration = LocalConfiguration.current
    // Holds the lessonDefinitionId of the tapped result. While it is non-null, every row is
    // disabled, not only the tapped one.
    var lockedItemId by remember { mutableStateOf<String?>(null) }

    // Reset lock when deps change or when the panel is hidden/shown
    LaunchedEffect(searchResults, visible) {
        // The effect restarts whenever either key changes, so a new result list or hiding and
        // reshowing the panel makes rows tappable again.
        lockedItemId = null
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // Caps the list at half the screen height, so an 800dp-tall screen gives a 400dp limit.
        // Longer result lists scroll inside the LazyColumn.
        val maxHeight = (configuration.screenHeightDp / 2f).dp

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .background(AppTheme.colors.color_system_primary_contrast_100)
                .padding(horizontal = AppTheme.spacing.extraMedium)
        ) {
            // Entries whose name is null or empty are filtered out here, so every row shown has
            // visible text.
            items(
                searchResults.filter { !it.name.isNullOrEmpty() }
            ) { searchResult ->
                Column {
                    val name = searchResult.name ?: ""

                    // This reads lockedItemId during composition, so rows recompose and become
                    // disabled as soon as the lock is set.
                    val isClickable = lockedItemId == null
                    Text(
                        text = name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                enabled = isClickable,
                                onClick = {
                                    if (lockedItemId == null) {
                                        // The lock is set before the callback runs. Together with
                                        // the null check above, this stops a second click that
                                        // arrives before recomposition from firing onItemCLick
                                        // again.
                                        lockedItemId = searchResult.lessonDefinitionId
                                        onItemCLick(searchResult)
                                    }
                                }
                            )
                            .padding(vertical = AppTheme.spacing.small),
                        color = AppTheme.colors.color_system_primary_100,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.regular,
                    )
                    // Draws a 1dp separator under each row, including the last.
                    HorizontalDivider(
                        modifier = Modifier
                            .height(1.dp)
                            .background(AppTheme.colors.color_system_primary_60)
                    )
                }
            }
        }
    }
}
