/*
 * Renders one tappable guide thumbnail: a cover image loaded by URL fills a rounded elevated card
 * whose size comes from the screen width and the display type. Optional overlay buttons sit on
 * top: a shopping-cart link button and a heart favourite toggle. Stamps and the title are stacked
 * at the bottom. The image loader's callbacks update a shared loading flag that the title overlay
 * reads. A locally remembered favourite state drives the heart icon and is reported back through
 * the toggle callback.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.welleto.R
import com.welleto.data.network.models.enums.MainMenuItemDisplayType
import com.welleto.data.network.models.enums.MainMenuItemType
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme

/**
 * The card's own tap goes to onClick, while the overlay buttons handle their taps separately. The
 * nullable title, link and stamps each either hide their part or are handed on as they are.
 */
@Composable
fun GuideCard(
    title: String?,
    imageUrl: String?,
    onClick: () -> Unit,
    onToggleFavorite: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    displayType: MainMenuItemDisplayType = MainMenuItemDisplayType.short,
    itemType: MainMenuItemType = MainMenuItemType.project,
    titleAlign: TitleTextAlignType = TitleTextAlignType.left,
    isFavorite: Boolean = false,
    toggleEnabled: Boolean = true,
    onFavoriteDisabledClick: () -> Unit = {},
    link: String? = null,
    onLinkClick: ((String) -> Unit)? = null,
    stamps: List<Int>? = null,
) {
    val configuration = LocalConfiguration.current
    val marginSide = AppTheme.spacing.extraRegular
    // Content width is the screen width minus the side margin on both edges; short cards split it
    // into two columns with a small gap between them. For example, with a 360dp screen, a 16dp
    // margin and 8dp spacing, the content is 328dp, so a short card is (328 − 8) / 2 = 160dp and
    // any other card is 328dp.
    val cardWidth = (configuration.screenWidthDp.dp - marginSide * 2).let { contentWidth ->
        if (displayType == MainMenuItemDisplayType.short) {
            (contentWidth - AppTheme.spacing.small) / 2
        } else {
            contentWidth
        }
    }
    // Short cards are square, other cards are half as high as they are wide
    val cardHeight = if (displayType == MainMenuItemDisplayType.short) cardWidth else cardWidth / 2
    // Set true by the image loader while a request is running and false on success or error; the
    // title overlay reads it.
    val isImageLoading = remember { mutableStateOf(false) }
    // Used only when a link is tapped and no onLinkClick handler was supplied.
    val navController = LocalNavController.current

    // Seeded from isFavorite on first composition only, because remember has no key; later changes
    // to the isFavorite argument do not reset it.
    val isFavoriteState = remember { mutableStateOf(isFavorite) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The size is fixed explicitly, so the card ignores the incoming modifier's sizing, which
        // applies only to the outer Box.
        ElevatedCard(
            onClick = onClick,
            modifier = Modifier
                .size(cardWidth, cardHeight),
            shape = RoundedCornerShape(8.dp),
        ) {
            // Background image with adoptive scaling to cover whole card
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // While loading, the placeholder paints a solid theme colour. Crop scaling keeps
                // the image's aspect ratio and trims the overflow so no gaps remain.
                AsyncImage(
                    imageUrl,
                    contentDescription = "guide cover image",
                    modifier = Modifier.matchParentSize(),
                    placeholder = ColorPainter(AppTheme.colors.color_system_secondary_100),
                    onLoading = { isImageLoading.value = true },
                    onSuccess = { isImageLoading.value = false },
                    onError = { isImageLoading.value = false },
                    contentScale = ContentScale.Crop
                )

                // Top left - shopping cart button
                if (!link.isNullOrEmpty()) {
                    // Shown only when link is neither null nor empty, so link is non-null inside
                    // these lambdas.
                    ImageOverlayButton(
                        onClick = { onLinkClick?.invoke(link) ?: run {
                            navController.navigate(NavItem.WebBrowser(link))
                        } },
                        modifier = Modifier.align(Alignment.TopStart).padding(top = 4.dp, start = 4.dp),
                        icon = ImageVector.vectorResource(R.drawable.shopping_cart),
                        contentColor = AppTheme.colors.color_image_overlay_secondary_100,
                        containerColor = AppTheme.colors.color_guide_thumbnail_overlay_primary,
                        )
                }

                // Top right - heart button (only for projects)
                if (itemType == MainMenuItemType.project) {
                    // The heart appears only for project items; other item types show no favourite
                    // control.
                    ImageOverlayButton(
                        onClick = {
                            if (toggleEnabled) {
                                // The local state is flipped before the callback, so the icon
                                // changes at once and the callback receives the new value, e.g.
                                // true when a heart that was empty is tapped.
                                isFavoriteState.value = !isFavoriteState.value
                                onToggleFavorite(isFavoriteState.value)
                            } else {
                                // When toggling is disabled the favourite state stays unchanged
                                // and only this callback runs.
                                onFavoriteDisabledClick()
                            }
                                  },
                        modifier = Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 4.dp),
                        icon = if (isFavoriteState.value)
                            ImageVector.vectorResource(R.drawable.favorite_filled)
                        else
                            ImageVector.vectorResource(R.drawable.favorite_border),
                        contentColor = AppTheme.colors.color_fav_accent,
                        containerColor = AppTheme.colors.color_guide_thumbnail_overlay_primary,
                    )
                }

                // Bottom content (title and tags)
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Stamps container using component
                    GuideStampsContainer(
                        statuses = stamps,
                        textStyle = AppTheme.typography.small,
                        modifier = Modifier
                    )

                    // Title overlay
                    if (!title.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The title overlay gets the image loading flag, so its look can
                            // follow whether the cover is still loading.
                            CardTitleOverlay(
                                guideTitle = title,
                                isLoading = isImageLoading.value,
                                titleAlignment = titleAlign,
                                modifier = Modifier.Companion.align(Alignment.Center),
                            )
                        }
                    }
                }
            }
        }
    }
}
