/*
 * Shows a pull-to-refresh, two-column grid of guides from RegularGuideListScreenViewModel, and
 * opens a guide once GuideInfoViewModel has loaded its lesson definition. Tapping a card logs
 * analytics and requests the definition. When GuideInfoViewModel's isLoading drops back to false,
 * the screen picks a destination from the definition's type, resourcesSkip and
 * hideIntroductionScreen. Each time the screen resumes, the guide-info state is reset for
 * viewModel.srcScreen and a local flag is set, so navigation only follows that reset. Favorites,
 * shop links, the show-all button and the permissions popup are all driven by the list view
 * model's state and its permission checks.
 */
package com.welleto.presentation.ui.regularGuideListScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.EmptyViewMessage
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.components.GuideCard
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.common.states.RegularGuideListScreen
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.logEvent

/**
 * Both view models come from Hilt by default, so callers normally pass nothing; tests or previews
 * can inject their own instances.
 */
@Composable
fun RegularGuideListScreen(
    viewModel: RegularGuideListScreenViewModel = hiltViewModel(),
    guideInfoViewModel: GuideInfoViewModel = hiltViewModel()
) {
    // Holds the list state read below: guideList, isRefreshing, showAllButtonCount and
    // showPermissionsAlert.
    val regularGuideListScreenState by viewModel.regularGuideListScreenState.collectAsState()
    // This LiveData has no initial value, so it is null until the first emission; it is only
    // checked for BaseResponse.Loading.
    val getGuideListState by viewModel.getGuideListResponse.observeAsState()

    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsStateWithLifecycle()

    // The initial value of false means the navigation effect's first run sees "not loading", and
    // it is then stopped by isStateReset still being false.
    val isLoading by guideInfoViewModel.isLoading.observeAsState(initial = false)
    val context = LocalContext.current

    val navController = LocalNavController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val pullRefreshState = rememberPullToRefreshState()
    // This flag keeps a definition left over from an earlier visit from triggering navigation
    // before resetState has run on this resume; it survives recomposition but not the composable
    // leaving composition.
    var isStateReset by remember { mutableStateOf(false) }

    LaunchedEffect(lifecycleOwner) {
        // The block runs again every time the lifecycle reaches RESUMED, for example when the user
        // comes back from a guide screen, so the guide-info state is cleared on every return.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The reset has to happen before the flag is set, so that a later loading cycle is the
            // only thing that can trigger navigation.
            guideInfoViewModel.resetState(viewModel.srcScreen)
            isStateReset = true
        }
    }
    // Once the selected lesson definition has loaded, open the matching guide screen
    LaunchedEffect(isLoading) {
        // The effect restarts only when isLoading changes, so navigation fires on the
        // true-to-false transition after a card tap. A later change of isStateReset alone does not
        // rerun it.
        if (!isLoading && isStateReset) {
            // A noCamera definition must carry a non-null resourcesSkip, or the !! throws. For
            // example, a size of 1 goes straight to Steps, while a size of 2 falls through to the
            // hideIntroductionScreen check.
            if (
                lessonDefinitionState.type == ELessonDefinitionType.noCamera &&
                lessonDefinitionState.resourcesSkip!!.size < 2
            ) {
                navController.navigate(NavItem.Steps)
            } else
                if (lessonDefinitionState.hideIntroductionScreen) {
                    // With the introduction hidden, creativeChallenge opens CreativeGuide and
                    // every other type opens Steps.
                    if (lessonDefinitionState.type == ELessonDefinitionType.creativeChallenge) {
                        navController.navigate(NavItem.CreativeGuide)
                    } else
                        navController.navigate(NavItem.Steps)
                } else {
                    // Any definition that does not hide its introduction, and is not the short
                    // noCamera case above, starts on the introduction step.
                    navController.navigate(NavItem.IntroductionStep)
                }
        }
    }

    // The scaffold is transparent and only its top padding is applied; the bottom inset is handled
    // by navigationBarsPadding on the refresh box and the button.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopToolBar(
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        containerColor = Color.Transparent,
    ) { paddingValues ->
        PullToRefreshBox(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
                .navigationBarsPadding(),
            isRefreshing = regularGuideListScreenState.isRefreshing,
            state = pullRefreshState,
            contentAlignment = Alignment.TopCenter,
            onRefresh = viewModel::refreshPage,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullRefreshState,
                    isRefreshing = regularGuideListScreenState.isRefreshing,
                    modifier = Modifier,
                    containerColor = AppTheme.colors.color_system_primary_contrast_100,
                    color = AppTheme.colors.color_system_primary_100
                )
            }
        ) {
            // The full-screen spinner appears only for a load that is not a pull refresh. During a
            // refresh, the pull indicator shows and the current list stays visible.
            if (getGuideListState is BaseResponse.Loading && !regularGuideListScreenState.isRefreshing) LoadingIndicator(modifier = Modifier.fillMaxSize())
            else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // When the list is empty, the view model supplies the message resource ids,
                    // and the show-all button is not shown either, since it sits in the else
                    // branch.
                    if (regularGuideListScreenState.guideList.isEmpty()) {
                        EmptyViewMessage(
                            titleResId = viewModel.emptyBoxTitle,
                            messageResId = viewModel.emptyBoxDescription
                        )
                    } else {
                        // weight(1f) lets the grid take the column's remaining height, so the
                        // show-all button stays pinned below it instead of being scrolled away.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(
                                horizontal = AppTheme.spacing.extraRegular,
                                vertical = AppTheme.spacing.extraRegular
                            ),
                            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
                        ) {
                            // Each card's favorite state is read from the view model by
                            // lessonDefinitionId rather than from the guide item. The toggle is
                            // enabled only with addLessonToFavorites; tapping it while disabled
                            // raises the permissions popup. The shop link is passed only when the
                            // shop is enabled, the URL is non-empty and the user has viewShop;
                            // opening it reports external traffic before navigating to the in-app
                            // browser.
                            items(regularGuideListScreenState.guideList) { guide ->
                                GuideCard(
                                    title = guide.name,
                                    imageUrl = guide.imageUrl,
                                    onClick = {
                                        viewModel.logEvents()
                                        guideInfoViewModel.getLessonDefinition(guide.lessonDefinitionId)
                                    },
                                    stamps = guide.labels,
                                    titleAlign = viewModel.titleAlignment,
                                    onToggleFavorite = {
                                        viewModel.setLessonFavoriteState(
                                            lessonDefinitionId = guide.lessonDefinitionId,
                                            isFavorite = it
                                        )
                                    },
                                    isFavorite = viewModel.getLessonFavoriteState(guide.lessonDefinitionId),
                                    toggleEnabled = viewModel.hasPermission(
                                        EUserPermission.addLessonToFavorites
                                    ),
                                    onFavoriteDisabledClick = {
                                        viewModel.updateShowAlert(true)
                                    },
                                    link = if (guide.isShopEnabled && !guide.shopUrl.isNullOrEmpty() && viewModel.hasPermission(
                                            EUserPermission.viewShop
                                        )
                                    ) guide.shopUrl else null,
                                    onLinkClick = { url ->
                                        guideInfoViewModel.reportExternalTraffic(
                                            source = EExternalTrafficSource.LessonIntro,
                                            url = url,
                                            sourceId = guide.lessonDefinitionId
                                        )
                                        navController.navigate(
                                            NavItem.WebBrowser(url)
                                        )
                                    }
                                )
                            }
                        }

                        // The button appears only for a positive count, which is also formatted
                        // into its label, and it opens the collectionMix variant of this same list
                        // screen.
                        if (regularGuideListScreenState.showAllButtonCount > 0) {
                            FillButton(
                                onClick = {
                                    logEvent(
                                        context,
                                        AnalyticsConstants.collection_show_guides_click.value
                                    )
                                    navController.navigate(NavItem.RegularGuideList(RegularGuideListScreen.collectionMix))
                                },
                                text = stringResource(
                                    id = R.string.collections_button_show_all,
                                    regularGuideListScreenState.showAllButtonCount,
                                ),
                                loading = false,
                                enabled = true,
                                modifier = Modifier
                                    .background(
                                        color = AppTheme.colors.color_system_primary_contrast_100,
                                        shape = RectangleShape
                                    )
                                    .padding(
                                        horizontal = 16.dp,
                                        vertical = 12.dp
                                    )
                                    .fillMaxWidth(1f)
                                    .navigationBarsPadding(),
                            )
                        }
                    }
                }

                // Drawn after the Column, so it covers the grid while a tapped guide's lesson
                // definition loads.
                if (isLoading) {
                    LoadingIndicator(modifier = Modifier.fillMaxSize())
                }

                // Shown only after a tap on a disabled favorite toggle, and dismissing it clears
                // the flag in the view model.
                if (regularGuideListScreenState.showPermissionsAlert) PermissionsPopup(
                    onDismiss = {
                        viewModel.updateShowAlert(false)
                    },
                    isUserRegistered = viewModel.isUserRegistered(),
                    permission = EUserPermission.addLessonToFavorites
                )
            }
        }
    }
}
