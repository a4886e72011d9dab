/*
 * Draws the top bar of a lesson's introduction step, with buttons to close, open the shop, toggle
 * the collection state and toggle the favorite state, then draws a large logo below it. The
 * collection and favorite flags are kept as local state, seeded from the view model's guide state
 * at first composition. Each click flips the local flag first and then passes the new value to the
 * view model.
 */
package com.welleto.presentation.ui.introductionStepScreen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.isTablet

/**
 * Emits the Row and the Image as siblings with no container of their own, so the caller's layout
 * decides how they stack.
 */
@Composable
fun IntroHeader(guideInfoViewModel: GuideInfoViewModel) {
    val navController = LocalNavController.current

    // Read only at the end, to decide whether the logo is drawn.
    val activeLessonVersion = guideInfoViewModel.lessonVersionState.collectAsState()

    val guideState = guideInfoViewModel.guideUIState.collectAsState()
    // remember keeps the value from the first composition, so later guideUIState emissions do not
    // reset these flags; only the click handlers change them.
    val isFavorite = remember { mutableStateOf(guideState.value.isFavorite) }
    val isInCollection = remember { mutableStateOf(guideState.value.isInCollection) }

    val isTablet = isTablet()

    Row(
        modifier = Modifier.fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        ImageOverlayButton(
            onClick = { navController.popBackStack() },
            icon = ImageVector.vectorResource(R.drawable.option_close)
        )

        // The shop button shows only for a non-null, non-empty URL; an empty string hides it, as
        // null does.
        val url = guideState.value.shopUrl
        if (!url.isNullOrEmpty()) {
            ImageOverlayButton(
                text = stringResource(R.string.lesson_introduction_cart_buy),
                onClick = {
                    guideInfoViewModel.reportExternalTraffic(
                        EExternalTrafficSource.LessonIntro,
                        guideState.value.shopUrl
                    )
                    navController.navigate(NavItem.WebBrowser(guideState.value.shopUrl!!))
                },
                icon = ImageVector.vectorResource(R.drawable.shopping_cart),
                contentColor = AppTheme.colors.color_image_overlay_secondary_100
            )
        }

        ImageOverlayButton(
            text = stringResource(if (isInCollection.value) R.string.lesson_introduction_collection_remove else R.string.lesson_introduction_collection_add),
            onClick = {
                isInCollection.value = !isInCollection.value
                guideInfoViewModel.setLessonCollectionState(isInCollection.value)
            },
            icon = ImageVector.vectorResource(id = if (isInCollection.value) R.drawable.collection_remove else R.drawable.collection_add),
            contentColor = AppTheme.colors.color_image_overlay_secondary_100
        )

        ImageOverlayButton(
            onClick = {
                if (!guideInfoViewModel.hasPermission(EUserPermission.addLessonToFavorites)) {
                    guideInfoViewModel.showAlert(EUserPermission.addLessonToFavorites)
                    return@ImageOverlayButton
                }

                isFavorite.value = !isFavorite.value
                guideInfoViewModel.setLessonFavoriteState(isFavorite.value)
            },
            icon = ImageVector.vectorResource(id = if (isFavorite.value) R.drawable.favorite_filled else R.drawable.favorite_border)
        )
    }

    // Returning here skips only the logo, because the Row has already been emitted.
    if (activeLessonVersion.value.hideIntroductionStepLogo) return

    Image(
        painter = painterResource(id = R.drawable.logo_image_overlay_big),
        contentDescription = "client logo",
        modifier = Modifier
            .padding(
                top = AppTheme.spacing.extraLarge,
                bottom = AppTheme.spacing.extraMedium
            )
            .height(if (isTablet) 180.dp else 120.dp)
            .fillMaxWidth(if (isTablet) 0.6f else 1f),
    )
}
