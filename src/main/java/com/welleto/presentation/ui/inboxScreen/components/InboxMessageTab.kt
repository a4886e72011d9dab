/*
 * Shows the user's question threads from InboxScreenViewModel. List items come from
 * inboxScreenState, loading status comes from the paged-response LiveData, and a scroll check asks
 * the model for the next page. The tab picker hands tab changes back to the model rather than
 * switching here.
 */
package com.welleto.presentation.ui.inboxScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.enums.InboxTab
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.ui.inboxScreen.InboxScreenViewModel
import com.welleto.presentation.ui.messagesScreen.components.MessageMenuItem

/**
 * The user's question threads, paged as the list reaches its end; a tap opens the thread.
 */
@Composable
fun InboxMessageTab(model: InboxScreenViewModel = hiltViewModel()) {
    val state by model.inboxScreenState.collectAsState()
    val response by model.getUserQuestionsPagedResponse.observeAsState()
    val navController = LocalNavController.current
    val listState = rememberLazyListState()
    // Before the LiveData's first value, response is null, so this is false and an empty list
    // shows the empty message.
    val isLoading = response is BaseResponse.Loading

    val reachedBottom by remember {
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            // True when the last index in view is the list's last index. The loading row counts as
            // an item, and when nothing is in view the result is false.
            lastVisibleItem != null && lastVisibleItem.index == listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on the loading flag too, so a page that still leaves the end in view asks for the next.
    LaunchedEffect(reachedBottom, isLoading) {
        if (reachedBottom && !isLoading) model.loadNextPage()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        InboxTabPicker(selectedTab = InboxTab.messages, onSelectedTabChange = model::updateSelectedTab)
        // While the first page loads, the list still renders even though it is empty, so its
        // loading row shows.
        if (state.userQuestions.isEmpty() && !isLoading) {
            InboxEmptyMessage()
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // A tap navigates to the thread using the tapped question's id.
                items(state.userQuestions) { userQuestion ->
                    MessageMenuItem(userQuestion) { navController.navigate(NavItem.Messages(it.id)) }
                }
                // The bottom loader is hidden while isRefreshing is true.
                if (isLoading && !state.isRefreshing) {
                    item(content = ComposableSingletonsInboxMessageTab.loadingItem)
                }
            }
        }
    }
}
