/*
 * The home screen wires two view models into a toolbar with search, a lesson menu, a search
 * results overlay and a loading indicator, and turns their state changes into navigation and
 * notification permission requests. State flows are collected with lifecycle awareness and
 * LiveData responses are observed, and each LaunchedEffect reacts when its key changes. Every time
 * the screen resumes, the guide info state is reset and a flag is raised, so the next time
 * isLoading turns false the screen navigates into the lesson flow chosen from the lesson
 * definition. The notification request starts only after user app data loads successfully, and a
 * grant registers the device.
 */
package com.welleto.presentation.ui.homeScreen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.common.states.AppConfigurationState
import com.welleto.presentation.common.states.RegularGuideListScreen
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.SubGraph
import com.welleto.presentation.ui.homeScreen.components.LessonSearchResultsView
import com.welleto.presentation.ui.homeScreen.components.MenuDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    guideInfoViewModel: GuideInfoViewModel = hiltViewModel(),
    homeScreenViewModel: HomeScreenViewModel = hiltViewModel(),
) {
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsStateWithLifecycle()
    val homeScreenState by homeScreenViewModel.homeScreenState.collectAsStateWithLifecycle()
    val navigationStack by homeScreenViewModel.navigationStack.collectAsStateWithLifecycle()
    val configurationState by homeScreenViewModel.configurationState.collectAsStateWithLifecycle()
    // observeAsState yields null until the LiveData emits, so the later `is BaseResponse.Success`
    // and `is BaseResponse.Loading` checks treat null as neither.
    val getUserAppDataResponse by homeScreenViewModel.getUserAppDataResponse.observeAsState()
    val getAllLessonsResponse by homeScreenViewModel.getAllLessonsResponse.observeAsState()
    val isLoading by guideInfoViewModel.isLoading.observeAsState(initial = false)
    // This flag is only ever set to true in this function, so once the screen has resumed, every
    // later change of isLoading to false goes through the navigation effect below.
    var isResetingState by remember { mutableStateOf(false) }
    val navController = LocalNavController.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifeCycleOwner = LocalLifecycleOwner.current

    // Clear states when leaving the screen
    DisposableEffect(Unit) {
        // onDispose runs when HomeScreen leaves composition, so an active search does not survive
        // navigating away.
        onDispose { homeScreenViewModel.clearSearch() }
    }

    // Reset state when coming back to this screen
    LaunchedEffect(lifeCycleOwner) {
        // repeatOnLifecycle runs this block each time the lifecycle reaches RESUMED and cancels it
        // when the lifecycle drops below that state, so the reset happens again on every return to
        // the screen.
        lifeCycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            guideInfoViewModel.resetState()
            isResetingState = true
        }
    }
    // Search is also cleared on first composition, so a query still held by the view model is not
    // shown when the screen opens.
    LaunchedEffect(Unit) {
        homeScreenViewModel.clearSearch()
    }


    // Only a grant registers the device. A denial does nothing, and hasNotificationPermission is
    // not updated here in either case.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
            homeScreenViewModel.registerUserDevice()
        }
    }
    // Below Android 13 (TIRAMISU) there is no POST_NOTIFICATIONS runtime permission, so the value
    // starts as granted. remember computes it once while the screen stays in composition.
    var hasNotificationPermission by remember {
        mutableStateOf(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
    }

    // Keyed on configurationState, so every new configuration is mapped field by field into the
    // guide info view model, with aaqAvailable becoming askAQuestionAvailable.
    LaunchedEffect(configurationState) {
        guideInfoViewModel.updateAppConfiguration(
            AppConfigurationState(
                askAQuestionAvailable = configurationState.aaqAvailable,
                hideIntroductionStepLogo = configurationState.hideIntroductionStepLogo,
                hideFinishingStepLogo = configurationState.hideFinishingStepLogo,
                hideStepDescription = configurationState.hideStepDescription,
                isTextToSpeechEnabled = configurationState.isTextToSpeechEnabled,
                isArEnabled = configurationState.isArEnabled
            )
        )
    }

    LaunchedEffect(isLoading) {
        if (!isLoading && isResetingState) {
            // The `&&` short-circuits, so resourcesSkip is read only for noCamera lessons. For
            // example, noCamera with 0 or 1 skip entries goes straight to Steps. noCamera with 2
            // entries falls through to the hideIntroductionScreen check like any other type.
            if (lessonDefinitionState.type == ELessonDefinitionType.noCamera && lessonDefinitionState.resourcesSkip!!.size < 2) {
                navController.navigate(NavItem.Steps)
            } else if (lessonDefinitionState.hideIntroductionScreen) {
                if (lessonDefinitionState.type == ELessonDefinitionType.creativeChallenge) {
                    navController.navigate(NavItem.CreativeGuide)
                } else {
                    navController.navigate(NavItem.Steps)
                }
            } else {
                navController.navigate(NavItem.IntroductionStep)
            }
        }
    }

    // This covers a permission that is already held, once the configuration says notifications are
    // available. A permission granted later goes through the launcher callback, which also
    // registers the device.
    LaunchedEffect(hasNotificationPermission, configurationState.pushNotificationAvailable) {
        if (hasNotificationPermission && configurationState.pushNotificationAvailable) {
            homeScreenViewModel.registerUserDevice()
        }
    }

    // Only a Success response continues. The permission state passed on is the value from this
    // composition.
    LaunchedEffect(getUserAppDataResponse) {
        if (getUserAppDataResponse is BaseResponse.Success) {
            if (configurationState.pushNotificationAvailable) {
                askNotificationPermission(scope, hasNotificationPermission, launcher)
            }
        }
    }

    LaunchedEffect(homeScreenState.shouldLogOut) {
        if (homeScreenState.shouldLogOut) {
            // popUpTo with inclusive removes any Auth entry already on the back stack before
            // navigating to Auth, so only one copy of that graph remains.
            navController.navigate(SubGraph.Auth) {
                popUpTo(SubGraph.Auth) { inclusive = true }
            }
        }
    }

    //region Navigation
    val onNavigationBack: (() -> Unit)? = if (navigationStack.isEmpty()) null else homeScreenViewModel.handleBackNav()
    // BackHandler is always enabled here, so system back never falls through to the default
    // behaviour while this screen is shown. With two or more nav ids one is removed and scrolling
    // is reset. With one or zero, the id removal is followed by a reload of app data.
    BackHandler {
        if (navigationStack.size > 1) {
            homeScreenViewModel.removeNavId()
            homeScreenViewModel.resetScrollPosition()
        } else {
            homeScreenViewModel.removeNavId()
            homeScreenViewModel.getAppData()
        }
    }
    //endregion
    Column {
        // The title is the last stack entry's title, or null when the stack is empty, which is
        // also when onBackClick is null. The toolbar spinner follows getAllLessonsResponse only,
        // not the other loading flags.
        TopToolBar(
            navigationStack.lastOrNull()?.title,
            onBackClick = onNavigationBack,
            isSearchEnabled = configurationState.showSearch,
            isLoading = getAllLessonsResponse is BaseResponse.Loading,
            isSearchActive = homeScreenState.isSearchActive,
            onSearchActiveChange = { isActive -> homeScreenViewModel.setSearchActive(isActive) },
            onSearchQueryChange = { searchValue ->
                homeScreenViewModel.searchLessons(searchValue)
            },
            onSearch = { query -> onSearchSubmit(homeScreenViewModel, navController, query) }
        )
        // The Box places the search overlay over the same area as the menu.
        Box(contentAlignment = Alignment.TopStart) {
            // Regular lessons list (hidden while items load)
            if (!homeScreenState.itemsLoading) {
                MenuDisplay(
                    modifier = Modifier,
                    viewModel = homeScreenViewModel,
                    guideInfoViewModel = guideInfoViewModel
                )
            }

            // Search results overlay
            val shouldShowSearchResults = homeScreenState.isSearchActive && 
                                         homeScreenState.searchQuery.length >= 2 && 
                                         !homeScreenState.searchResults.isNullOrEmpty()

            // The overlay needs an active search, a query of at least two characters and a
            // non-empty result list. For example, the query "a" keeps it hidden even when results
            // exist. A tapped lesson is sent as "lessonId:<id>", while a submitted query in
            // onSearchSubmit passes the raw text.
            LessonSearchResultsView(
                visible = shouldShowSearchResults,
                searchResults = homeScreenState.searchResults ?: emptyList(),
                    onItemCLick = { lesson ->
                        // Report search statistics
                        homeScreenViewModel.reportSearchStatistics(
                            homeScreenState.searchQuery, 
                            homeScreenState.searchResults?.size ?: 0
                        )
                        // Clear search state
                        homeScreenViewModel.clearSearch()
                        // Navigate to result screen using NavItem
                        navController.navigate(
                            NavItem.RegularGuideList(
                                RegularGuideListScreen.lessonSearch, 
                                "lessonId:${lesson.lessonDefinitionId}", 
                                homeScreenState.searchQuery
                            )
                        )
                    }
                )
            }
    }
    // This shows while either view model is loading: guide info via isLoading, or home menu items
    // via itemsLoading.
    if (isLoading || homeScreenState.itemsLoading) {
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Does nothing below Android 13 or when the permission is already held. Otherwise the system
 * permission dialog is launched from the given coroutine scope, and its result arrives in the
 * launcher callback.
 */
private fun askNotificationPermission(scope: CoroutineScope, hasNotificationPermission: Boolean, launcher: ManagedActivityResultLauncher<String, Boolean>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (!hasNotificationPermission) {
            scope.launch { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) }
        }
    }
}

/**
 * A blank query, whether empty or whitespace, clears the search instead of navigating. Any other
 * query is passed unchanged as both the request and the search term.
 */
private fun onSearchSubmit(homeScreenViewModel: HomeScreenViewModel, navController: NavHostController, query: String) {
    if (query.isBlank()) {
        homeScreenViewModel.clearSearch()
        return
    }

    // Navigate to the search results screen
    navController.navigate(
        NavItem.RegularGuideList(
            regularGuideListScreen = RegularGuideListScreen.lessonSearch,
            request = query,
            searchTerm = query
        )
    )
}
