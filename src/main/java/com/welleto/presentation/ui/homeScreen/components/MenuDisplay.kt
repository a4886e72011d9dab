/*
 * Renders the home menu as a two-column lazy grid of guide cards, fed by HomeScreenViewModel state
 * and configuration, and routes each card's click by its menu item type. Course items update
 * selection and navigation inside the view model. Ask-a-question opens a support dialog, subject
 * to permission. Url items report traffic and open externally, and any other type asks
 * GuideInfoViewModel for a lesson definition. Missing permissions go through showAlert, and a
 * popup appears later once the screen state carries both an alert permission and the show flag.
 */
package com.welleto.presentation.ui.homeScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.MainMenuItemDisplayType
import com.welleto.data.network.models.enums.MainMenuItemType
import com.welleto.presentation.common.components.CustomerSupportView
import com.welleto.presentation.common.components.GuideCard
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel
import com.welleto.presentation.util.openExternalURL

/**
 * Both view models default to Hilt instances, so a caller may pass its own; the modifier applies
 * only to the grid, not to the dialogs drawn after it.
 */
@Composable
fun MenuDisplay(
    modifier: Modifier = Modifier,
    viewModel: HomeScreenViewModel = hiltViewModel(),
    guideInfoViewModel: GuideInfoViewModel = hiltViewModel()
) {
    val homeScreenState by viewModel.homeScreenState.collectAsStateWithLifecycle()
    val config by viewModel.configurationState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navController = LocalNavController.current
    // rememberSaveable keeps the dialog's open flag across configuration changes, so an open
    // ask-a-question dialog reappears after rotation.
    val aaqSelected = rememberSaveable { mutableStateOf(false) }
    // Scroll position lives in the screen state's gridState, which lets resetScrollPosition in the
    // view model move it; spacing in both directions comes from a configuration value read as dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = homeScreenState.gridState,
        contentPadding = PaddingValues(AppTheme.spacing.extraRegular),
        verticalArrangement = Arrangement.spacedBy(config.navigationItemInnerPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(config.navigationItemInnerPadding.dp)
    ) {
        // An item spans both columns when its displayType is long or isCenter is true, and a null
        // isCenter counts as false. Example: a short item with null isCenter takes one column, so
        // two of them share a row.
        items(homeScreenState.homeScreenItems, span = { item ->
            val isCenter = item.isCenter == true
            GridItemSpan(
                if (item.displayType != MainMenuItemDisplayType.long && !isCenter) 1 else 2
            )
        }) {
            // with(it) makes the item's fields (title, image, type, parentId and the rest) usable
            // unqualified inside the card.
            with(it)
            {
                GuideCard(
                    title = title,
                    imageUrl = image,
                    onClick = {
                        viewModel.setSearchActive(false)
                        when (type) {
                            // Both course types select the item, but only courses also adds a
                            // navigation id; the scroll reset then starts the new list from the
                            // top.
                            MainMenuItemType.courses, MainMenuItemType.course -> {
                                viewModel.itemSelected(parentId, type, title)
                                if (type == MainMenuItemType.courses) viewModel.addNavId(
                                    title,
                                    parentId,
                                    type
                                )
                                viewModel.resetScrollPosition()
                            }

                            MainMenuItemType.aaq -> {
                                // Without the askQuestion permission the dialog flag stays false
                                // and an alert is requested instead.
                                if (viewModel.hasPermission(EUserPermission.askQuestion))
                                    aaqSelected.value = true
                                else
                                    viewModel.showAlert(EUserPermission.askQuestion)
                            }

                            MainMenuItemType.url -> {
                                viewModel.reportExternalTraffic(
                                    EExternalTrafficSource.Menu,
                                    title,
                                    parentId
                                )
                                // For url items parentId holds the address; a null one becomes an
                                // empty string.
                                openExternalURL(url = parentId.orEmpty(), context = context)
                            }

                            else -> {
                                // Any other type, including a null one, lands here; parentId goes
                                // through toString, so a null id arrives as the text "null".
                                guideInfoViewModel.getLessonDefinition(parentId.toString())
                            }
                        }
                    },
                    onToggleFavorite = {
                        viewModel.setLessonFavoriteState(parentId.toString(), it)
                    },
                    modifier = Modifier,
                    displayType = displayType ?: MainMenuItemDisplayType.short,
                    itemType = type ?: MainMenuItemType.project,
                    titleAlign = config.navigationTitleTextAlignType,
                    isFavorite = viewModel.getLessonFavoriteState(parentId.toString()),
                    toggleEnabled = viewModel.hasPermission(EUserPermission.addLessonToFavorites),
                    onFavoriteDisabledClick = { viewModel.showAlert(EUserPermission.addLessonToFavorites) },
                    link = shopUrl,
                    onLinkClick = { url ->
                        when (type) {
                            // For course items the view model gets parentId before the url,
                            // whereas the project branch passes the url first to
                            // GuideInfoViewModel; every type, reported or not, then navigates to
                            // the in-app browser.
                            MainMenuItemType.course -> {
                                viewModel.reportExternalTraffic(
                                    EExternalTrafficSource.Course, parentId, url
                                )
                            }

                            MainMenuItemType.project -> {
                                guideInfoViewModel.reportExternalTraffic(
                                    EExternalTrafficSource.LessonIntro, url, parentId
                                )
                            }

                            else -> {}
                        }
                        navController.navigate(NavItem.WebBrowser(url))
                    },
                    stamps = labels
                )
            }
        }
    }
    // The support dialog is composed only while the flag is true, and its dismissal clears the
    // flag.
    if (aaqSelected.value) {
        CustomerSupportView(
            onDismiss = { aaqSelected.value = false }, dialogType = DialogType.aaq
        )
    }
    // The popup needs a non-null alertPermission and showPermissionsAlert together; clearing them
    // on dismissal is left to dismissAlert.
    homeScreenState.alertPermission?.let {
        if (homeScreenState.showPermissionsAlert) PermissionsPopup(
            onDismiss = { viewModel.dismissAlert() },
            isUserRegistered = viewModel.isUserRegistered(),
            permission = it
        )
    }
}
