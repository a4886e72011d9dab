/*
 * Draws the overlay card for the selected gallery project. It shows the creator's name, the
 * project name, a row of like, comment and share controls, and a page indicator. Gallery and
 * comment state come from flows on the screen's view model, and a project must already be selected
 * when this is composed. Likes are updated in local state so the button responds at once, and then
 * the new value is sent to the view model. Opening comments and the share permission checks also
 * go through the view model.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.presentation.common.components.SliderIndicator
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel
import com.welleto.presentation.ui.galleryScreen.components.CommentsButton
import com.welleto.presentation.ui.galleryScreen.components.LikesButton

@Composable
fun ExpandedGalleryDescription(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    model: GalleryScreenViewModel = hiltViewModel(),
) {
    // Both flows are collected as Compose state, so any new gallery or comments value recomposes
    // the card.
    val currentScreenState by model.galleryState.collectAsState()
    val currentScreenCommentsState by model.commentsState.collectAsState()
    // The `!!` throws if no project is selected, so callers must compose this only after a
    // selection exists.
    val userDto: UserProjectDto = currentScreenState.selectedProject!!
    // `remember` has no keys, so this value is seeded once from the project at first composition.
    // The comparison with true turns a null `isLiked` into not liked.
    var isLiked by remember {
        mutableStateOf(userDto.isLiked == true)
    }
    // This like count is seeded once, like the flag above, and then changed only by the like
    // button's click handler below.
    var likes by remember {
        mutableIntStateOf(userDto.likes)
    }


    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = AppTheme.colors.color_image_overlay_primary_60,
                shape = RoundedCornerShape(4.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The creator is looked up in `userData` by `userId`. If no entry matches, or its
                // name is null, the creator line is left out.
                currentScreenState.userData.find { it.id == userDto.userId }?.name?.let {
                    Text(
                        text = it,
                        color = AppTheme.colors.color_image_overlay_secondary_100,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTheme.typography.regular.merge(
                            TextStyle(textAlign = TextAlign.Start)
                        )
                    )
                }
                // With soft wrapping off, only explicit line breaks start new lines. Output is
                // capped at three lines and ellipsized.
                Text(
                    text = userDto.name,
                    color = AppTheme.colors.color_image_overlay_secondary_100,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 3,
                    style = AppTheme.typography.accentSmall.merge(
                        TextStyle(textAlign = TextAlign.Start)
                    )
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The permission check comes first, and on denial it shows an alert without
                // changing anything. Otherwise the count is updated optimistically. For example, 5
                // likes and not liked becomes liked with 6, and a second tap returns to 5. The
                // handler then reports the new state for the currently selected project.
                LikesButton(liked = isLiked, count = likes, onClick = {
                    if (!model.hasPermission(EUserPermission.likeProject)) {
                        model.showPermissionsAlert(EUserPermission.likeProject)
                        return@LikesButton
                    }
                    isLiked = !isLiked
                    if (isLiked) {
                        likes += 1
                    } else {
                        likes -= 1
                    }
                    model.setProjectLikeState(currentScreenState.selectedProject!!, isLiked)
                }, true)
                // The count comes straight from the project and is not changed here. Each click
                // flips the open flag relative to the latest comments state.
                CommentsButton(
                    count = userDto.commentsNumber,
                    onClick = {
                        model.updateIsCommentsOpen(value = !currentScreenCommentsState.isCommentsOpen)
                    },
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                    true,
                )
                // System sharing depends on the social-media permission, and copying the link
                // depends on the link permission. The denial alert always names the link-sharing
                // permission. The URL is computed on each recomposition.
                ShareButton(
                    useSystemShare = model.hasPermission(EUserPermission.shareOnSocialMedia),
                    reportShare = { model.reportShare() },
                    copyToClipboard = model.hasPermission(EUserPermission.shareWithLink),
                    noPermissionsEvent = {
                        model.showPermissionsAlert(
                            EUserPermission.shareWithLink
                        )
                    },
                    urlToShare = model.linkToShare()
                )
            }
            // The indicator appears only when the pager has two or more pages, so a single-page
            // project shows no dots.
            if (pagerState.pageCount > 1) {
                SliderIndicator(pagerState = pagerState)
            }
        }
    }
}
