/*
 * Renders one gallery tile for a user project: a thumbnail with a title overlay, above a bar of
 * like and comment buttons. Sizing and actions go through GalleryScreenViewModel: the item size in
 * its galleryState sets the thumbnail height, and the buttons call its permission, like,
 * full-screen and comments methods. A local loading flag, set by the image load callbacks, is
 * passed to the title overlay.
 */
package com.welleto.presentation.ui.galleryScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.presentation.common.components.CardTitleOverlay
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel

/**
 * The default hiltViewModel() returns the view model scoped to the current ViewModelStoreOwner, so
 * every card on the same screen shares one instance and one galleryState.
 */
@Composable
fun GalleryCard(
    projectData: UserProjectDto,
    title: String?,
    url: String,
    isVideo: Boolean,
    onClick: () -> Unit,
    model: GalleryScreenViewModel = hiltViewModel(),
) {
    val configuration = LocalConfiguration.current
    val gallery = model.galleryState.collectAsState()
    // screenWidthDp is in dp, so cardWidth is a dp value; for a 400dp screen a small item gives
    // 400 / 2 - 24 = 176dp, and any other size gives 400 - 24 = 376dp.
    val screenWidth = configuration.screenWidthDp.toFloat()
    // Remembered per card and false until Coil reports that loading has started.
    val loading = remember { mutableStateOf(false) }
    // A null like state counts as not liked.
    val isLiked = projectData.isLiked ?: false

    // Small items take half the screen width
    val cardWidth = (if (gallery.value.itemSize == EGalleryItemSize.small) screenWidth / 2 else screenWidth) - 24

    ElevatedCard(
        shape = RoundedCornerShape(4.dp),
        onClick = onClick,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.wrapContentSize(),
        ) {
            // The thumbnail height comes from the screen-width formula, not from the card's
            // measured width, so it depends only on screen width and item size.
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .height(cardWidth.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A flat color shows while loading; on failure, the isVideo flag chooses between
                // the image and video placeholder drawables.
                AsyncImage(
                    url,
                    contentDescription = "gallery user post",
                    modifier = Modifier.matchParentSize(),
                    placeholder = ColorPainter(color = AppTheme.colors.color_system_secondary_100),
                    error = if (!isVideo) painterResource(R.drawable.image_thumbnail_placeholder) else painterResource(R.drawable.video_thumbnail_placeholder),
                    onLoading = { loading.value = true },
                    onSuccess = { loading.value = false },
                    onError = { loading.value = false },
                    contentScale = ContentScale.Crop,
                )
                // Aligned to the bottom edge of the thumbnail, and given the loading flag so the
                // overlay can react while the image is still loading.
                CardTitleOverlay(
                    projectData.name,
                    loading.value,
                    TitleTextAlignType.left,
                    Modifier.align(Alignment.BottomCenter),
                    title
                )

            }
            // One value serves both as the row's vertical padding and as the gap between the
            // buttons.
            val spaceBetweenButtons = 8f
            Row(
                modifier = Modifier
                    .background(color = AppTheme.colors.color_secondary_100,
                        shape = RectangleShape
                    )
                    .fillMaxWidth(1f)
                    .height(35.dp)
                    .padding(horizontal = 16.dp, vertical = spaceBetweenButtons.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenButtons.dp, Alignment.End)
            ) {
                // The click lambda is remembered with isLiked as a key, so it is rebuilt when the
                // like state changes; otherwise it would keep negating a stale value.
                LikesButton(
                    liked = isLiked,
                    count = projectData.likes,
                    onClick = remember(model, projectData, isLiked) {
                        fun() {
                            // Users without the like permission only see the alert, and the like
                            // state is left unchanged.
                            if (!model.hasPermission(EUserPermission.likeProject)) {
                                model.showPermissionsAlert(EUserPermission.likeProject)
                            } else {
                                // Requests the opposite of the current like state.
                                model.setProjectLikeState(projectData, !isLiked)
                            }
                        }
                    })
                CommentsButton(
                    count = projectData.commentsNumber,
                    onClick = remember(model, projectData) {
                        fun() {
                            // Marks this project as the full-screen one before the comments flag
                            // is set, so the comments open for this project.
                            model.updateIsFullScreenPresented(true, projectData)
                            model.updateIsCommentsOpen(true)
                        }
                    })
            }


        }
    }
}
