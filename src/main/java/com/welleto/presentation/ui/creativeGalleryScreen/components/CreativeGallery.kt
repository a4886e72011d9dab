/*
 * Shows a bottom sheet with a two-column grid of user project thumbnails for one lesson
 * definition, loading further pages from the view model as the user scrolls to the end, and opens
 * a full-screen viewer when a thumbnail is tapped. All data comes from the view model's
 * creativeGalleryState: userProjects feeds both the grid and the viewer, isLoading gates page
 * requests, and isImageExpanded toggles the dialog. The tapped index is held locally and passed to
 * the viewer as its start page, so the grid and the viewer are built from the same list in the
 * same order. The caller learns the sheet has closed through setShowBottomSheet.
 */
package com.welleto.presentation.ui.creativeGalleryScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.structures.SliderItem
import com.welleto.presentation.common.components.BorderButton
import com.welleto.presentation.common.components.ExpandedResourcesView
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreativeGallery(
    setShowBottomSheet: (Boolean) -> Unit,
    lessonDefinitionId: String,
    model: CreativeGalleryViewModel = hiltViewModel()
) {
    // collectAsState recomposes this function each time the view model emits a new state.
    val creativeGalleryState by model.creativeGalleryState.collectAsState()
    val navController = LocalNavController.current
    // With skipPartiallyExpanded false, the sheet can rest at a partial height before it is fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()

    // True when the last visible item is the last item of the grid, unless that item is the first one
    val isAtBottom by remember {
        // Wrapping derivedStateOf in remember means the effect below sees a change only when this
        // boolean flips, not on every scroll offset. Example: with 10 items and index 9 visible it
        // is true; with one item, index 0 is last and it stays false.
        derivedStateOf {
            val lastVisibleItem = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem != null && lastVisibleItem.index != 0 &&
                lastVisibleItem.index == gridState.layoutInfo.totalItemsCount - 1
        }
    }

    // The effect restarts only when isAtBottom changes, and it reads isLoading and userProjects as
    // they are at that moment.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom && !creativeGalleryState.isLoading) {
            model.loadNextPage(lessonDefinitionId)
        }
        // An empty grid can never report isAtBottom, so on first composition this branch requests
        // the first page.
        if (creativeGalleryState.userProjects.isEmpty() && !creativeGalleryState.isLoading) {
            model.loadNextPage(lessonDefinitionId)
        }
    }
    // rememberSaveable keeps the tapped index across configuration changes; it starts at 0 when
    // nothing has been tapped.
    val clickedPost = rememberSaveable() { mutableIntStateOf(0) }

    // Swiping the sheet away or tapping outside it reports false straight to the caller, without
    // the hide step used by the buttons.
    ModalBottomSheet(
        onDismissRequest = { setShowBottomSheet(false) },
        modifier = Modifier.fillMaxHeight(0.8f),
        sheetState = sheetState,
        containerColor = AppTheme.colors.color_system_secondary_100
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        )
        {

            // hide() animates the sheet out, and the completion callback clears the caller's flag
            // only if the sheet is no longer visible; if the hide is interrupted and the sheet
            // stays visible, the flag is left unchanged.
            BorderButton(
                onClick = {
                    coroutineScope.launch { sheetState.hide() }
                        .invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                setShowBottomSheet(false)
                            }
                        }
                },
                modifier = Modifier.weight(0.5f),
                text = stringResource(id = R.string.creative_gallery_button_close),
                enabled = true,
            )
            // The hide is launched, but navigation to the steps screen is called immediately,
            // without waiting for the animation to finish.
            FillButton(
                onClick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            setShowBottomSheet(false)
                        }
                    }
                    navController.navigate(NavItem.Steps)
                },
                modifier = Modifier.weight(0.5f),
                text = stringResource(id = R.string.creative_gallery_button_continue),
                enabled = true,
            )
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The index given to the click handler is the position in userProjects, which matches
            // the page order of the viewer list built below.
            itemsIndexed(
                items = creativeGalleryState.userProjects,
            ) { index, post ->
                ElevatedCard(
                    modifier = Modifier.size(193.dp),
                    shape = RoundedCornerShape(4.dp),
                    onClick = {
                        model.updateIsImageExpanded(true)
                        clickedPost.intValue = index
                    }
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Only the first resource of each project is read, so every project is
                        // expected to carry at least one resource.
                        AsyncImage(
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Crop,
                            model = post.resources[0].thumbUrl,
                            contentDescription = "gallery user post"
                        )
                    }
                }
            }
        }
    }
    // Keeping the open flag in the view model lets a dismiss from either the dialog or the viewer
    // close it by setting the flag to false.
    if (creativeGalleryState.isImageExpanded) {
        FullScreenDialog(onDismiss = { model.updateIsImageExpanded(false) }) {
            // Each project becomes one slide built from its first resource's full URL, always
            // marked as not a video, and the viewer opens at the index tapped in the grid.
            ExpandedResourcesView(
                resourceList = creativeGalleryState.userProjects.map { post ->
                    SliderItem(
                        url = post.resources[0].url,
                        isVideo = false
                    )
                },
                initialPage = clickedPost.intValue,
                onDismiss = { model.updateIsImageExpanded(false) }
            )
        }
    }
}
