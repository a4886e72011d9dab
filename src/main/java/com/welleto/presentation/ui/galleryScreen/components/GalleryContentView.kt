/*
 * Shows the current user's projects as a paged image grid driven by GalleryScreenViewModel's
 * galleryState flow, and overlays the full-screen viewer, the permission popup and a plain alert
 * on top of it. The grid re-renders from each emitted state, and scroll position lives in the
 * state's lazyGridState so the bottom-detection can read it. Reaching the last item asks the model
 * for the next page. Taps and dismissals go back to the model, which flips the flags that decide
 * which overlays are composed.
 */
package com.welleto.presentation.ui.galleryScreen.components

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.presentation.common.components.EmptyViewMessage
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.components.SimpleAlertDialog
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel
import com.welleto.presentation.util.isTablet
import com.welleto.presentation.util.logEvent

@Composable
fun GalleryContentView(
    model: GalleryScreenViewModel = hiltViewModel()
) {
    val screenState by model.galleryState.collectAsState()
    val context = LocalContext.current

    // Item size picks the column count: small gives two cards per row, large gives one. The
    // loading spinner below reuses this count so it spans a full row.
    val columns = when (screenState.itemSize) {
        EGalleryItemSize.small -> {
            2
        }
        EGalleryItemSize.large -> {
            1
        }
    }

    // The last visible index must equal the last item index and must not be 0. With 20 items,
    // index 19 visible gives true. A single-item grid or an empty grid (null != 0 but null != -1)
    // gives false, so a one-item list never triggers paging.
    val reachedBottom: Boolean by remember {
        derivedStateOf {
            val lastVisibleItem = screenState.lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem?.index != 0 && lastVisibleItem?.index == screenState.lazyGridState.layoutInfo.totalItemsCount - 1
        }
    }

    // load more if scrolled to bottom
    LaunchedEffect(key1 = reachedBottom) {
        // Keyed on reachedBottom, so this runs only when the flag changes, giving one request per
        // arrival at the bottom. The isLoading check stops a second request while one is in
        // flight.
        if (reachedBottom && !screenState.isLoading) {
            model.loadNextPage()
        }
    }

    // The empty message needs both no projects and no load in progress. During the first load the
    // grid is shown instead, holding only the spinner.
    if (screenState.userProjects.isEmpty() && !screenState.isLoading) {
        EmptyViewMessage(
            titleResId = R.string.gallery_tab_personal_empty_title,
            messageResId = R.string.gallery_tab_personal_empty_text
        )
    } else {
        LazyVerticalGrid(
            state = screenState.lazyGridState,
            columns = GridCells.Fixed(columns),
            contentPadding = PaddingValues(
                start = 12.dp,
                end = 12.dp,
                bottom = 12.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(screenState.userProjects) { record ->
                val resource = record.resources[0]
                val isVideo =
                    resource.type == ResourceType.video || resource.type == ResourceType.automaticVideo
                // Only large items on a tablet get the full-size url. Phones and the two-column
                // layout use the thumbnail.
                val itemImage =
                    if (screenState.itemSize == EGalleryItemSize.large && isTablet()) {
                        resource.url
                    } else {
                        resource.thumbUrl
                    }
                // get user name
                val userName = screenState.userData.firstOrNull { it.id == record.userId }?.name
                // A click logs an analytics event with the project's id and name under the lesson
                // parameter keys. It then marks the full-screen viewer as presented with this
                // record selected.
                GalleryCard(record, userName, itemImage, isVideo,
                    onClick = {
                        val data = Bundle()
                        data.putString(AnalyticsParams.lesson_definition_id.value, record.id)
                        data.putString(AnalyticsParams.lesson_name.value, record.name)
                        logEvent(
                            context,
                            AnalyticsConstants.open_user_project.value,
                            data
                        )
                        model.updateIsFullScreenPresented(true, record)
                    }
                )
            }

            // if loading more
            if (screenState.isLoading) {
                item(
                    span = {
                        GridItemSpan(columns)
                    }
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(vertical = 20.dp, horizontal = 150.dp)
                            .size(28.dp),
                        strokeWidth = 3.dp
                    )
                }
            }
        }
    }

    // The viewer needs both the presented flag and a selected project. Dismissing it resets that
    // expanded state through the model.
    if (screenState.isFullScreenPresented && screenState.selectedProject != null) {
        FullScreenDialog(onDismiss = {
            model.resetExpandedGalleryState()
        }, content = ComposableSingletonsGalleryContentViewKt.expandedGallery)
    }

    // The null check on alertPermission in this condition is what the !! below relies on.
    if (screenState.showPermissionsAlert && screenState.alertPermission != null) {
        PermissionsPopup(
            onDismiss = {
                model.dismissAlert()
            },
            isUserRegistered = screenState.isUserRegistered,
            permission = screenState.alertPermission!!,
        )
    }


    // simple alert
    SimpleAlertDialog(showDialog = screenState.showAlert,
        onDismiss = {
            model.dismissAlert()
        },
        textResId = screenState.alertMsg, titleResId = screenState.alertTitle
    )
}
