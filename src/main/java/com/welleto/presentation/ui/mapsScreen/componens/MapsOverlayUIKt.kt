/*
 * Draws the map screen's top overlay: an optional round back button next to an animated search
 * box, with a result list below them. One MutableInteractionSource is shared with SearchBox, and
 * its focus state drives the whole layout. Focusing the box makes the background opaque, hides the
 * back button, shows the results and fires onFocused. Picking a result clears focus first and then
 * hands the store to onClickResult.
 */
package com.welleto.presentation.ui.mapsScreen.componens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.shadow

@Composable
fun MapsOverlayUI(
    isSearchVisible: Boolean,
    searchQuery: String,
    onQueryChanged: (String) -> Unit,
    onClickResult: (PhysicalStoreDto) -> Unit,
    searchResults: List<PhysicalStoreDto>,
    onFocused: (() -> Unit)? = null,
    showBackButton: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    val navController = LocalNavController.current
    // remember keeps the same source across recompositions; it is handed to SearchBox, and
    // isFocused follows the focus interactions it records.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // While the search box is focused, back only clears the focus.
    BackHandler(enabled = isFocused) {
        focusManager.clearFocus()
    }

    // Keyed on isFocused, so the effect restarts only when focus changes and calls onFocused on
    // each gain of focus. A null callback is skipped.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onFocused?.invoke()
        }
    }

    // Fills the screen. The overlay stays transparent while unfocused, so the map beneath remains
    // visible.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isFocused) AppTheme.colors.color_system_secondary_100 else Color.Transparent,
                RectangleShape,
            )
            .padding(AppTheme.spacing.extraRegular),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraRegular),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraRegular),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Hidden while focused, because then the BackHandler above clears focus instead of
            // leaving the screen.
            if (showBackButton && !isFocused) {
                // Tapping pops the current destination from the navigation controller supplied by
                // LocalNavController.
                Button(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier
                        .size(48.dp)
                        .shadow(
                            borderRadius = 40.dp,
                            blurRadius = 4.dp,
                            offsetY = 4.dp,
                            spread = 2.dp,
                        ),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppTheme.colors.color_system_primary_contrast_100,
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = ComposableSingletonsMapsOverlayUIKt.backButtonIcon,
                )
            }
            // When isSearchVisible becomes false, the box fades and shrinks out, and its content
            // leaves composition once the exit animation ends.
            androidx.compose.animation.AnimatedVisibility(
                visible = isSearchVisible,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // Positional arguments are the query, a lambda forwarding edits to onQueryChanged,
                // the shared interaction source, the focus manager and the current focus flag.
                SearchBox(
                    searchQuery,
                    { onQueryChanged(it) },
                    interactionSource,
                    focusManager,
                    isFocused,
                )
            }
        }
        // Results are composed only while the search box is focused. The list is passed through
        // unchanged, even when empty.
        if (isFocused) {
            SearchResultsView(searchResults) {
                // Focus is cleared before the callback, so the list and the opaque background
                // disappear on the next recomposition while the chosen store is handled.
                focusManager.clearFocus()
                onClickResult(it)
            }
        }
    }
}
