/*
 * Shows the inbox screen, with a toolbar above a pull-to-refresh area that holds the content of
 * the selected tab. State comes from the view model's inboxScreenState flow. Each emission
 * recomposes the screen and decides both the refresh spinner and which tab composable is drawn.
 * Loading starts once through initializeInbox, and pulling down calls refreshPage on the same
 * model.
 */
package com.welleto.presentation.ui.inboxScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.enums.InboxTab
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.inboxScreen.components.InboxMessageTab
import com.welleto.presentation.ui.inboxScreen.components.InboxNotificationTab

/**
 * The pull-to-refresh box, indicator and state are experimental Material3 APIs, so this opt-in is
 * needed for the code to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InboxScreen(
    model: InboxScreenViewModel = hiltViewModel()
) {
    val state = model.inboxScreenState.collectAsState()

    // The Unit key runs this effect once each time the screen enters composition, not on every
    // recomposition. It runs again if the screen leaves and comes back.
    LaunchedEffect(Unit) {
        model.initializeInbox()
    }

    // The same state object goes to both the box and its indicator, so the spinner follows the
    // user's drag.
    val pullState = rememberPullToRefreshState()


    // Swallows back presses while this screen is shown.
    BackHandler { }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopToolBar()
        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = { model.refreshPage() },
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = AppTheme.colors.color_system_primary_contrast_100,
                    RoundedCornerShape(
                        topStart = 32.dp, topEnd = 32.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                    )
                ),
            state = pullState,
            contentAlignment = Alignment.TopCenter,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullState,
                    isRefreshing = state.value.isRefreshing,
                    containerColor = AppTheme.colors.color_system_primary_contrast_100,
                    color = AppTheme.colors.color_system_primary_100,
                )
            }
        ) {
            // The selectedTab value in the state picks the content; each InboxTab value needs its
            // own branch here.
            when (state.value.selectedTab) {
                InboxTab.notifications -> InboxNotificationTab()
                InboxTab.messages -> InboxMessageTab()
            }
        }
    }
}
