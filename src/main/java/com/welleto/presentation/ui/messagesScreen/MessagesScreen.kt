/*
 * Shows the chat for one user question. On first composition it asks the view model to load that
 * question. It then draws a back-navigating toolbar above a rounded panel that supports
 * pull-to-refresh. The refresh spinner follows the view model's state flow, while the LiveData
 * response for the question decides whether the panel shows a loading indicator or the chat.
 */
package com.welleto.presentation.ui.messagesScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.messagesScreen.components.ChatView

@Composable
fun MessagesScreen(
    userQuestionId: String,
    viewModel: MessagesScreenViewModel = hiltViewModel()
) {
    val state = viewModel.messagesScreenState.collectAsState()
    val getUserQuestionResponse = viewModel.getUserQuestionResponse.observeAsState()

    val localNavController = LocalNavController.current
    // One state object is passed to both the box and its indicator, so the indicator tracks the
    // same pull gesture.
    val pullToRefreshState = rememberPullToRefreshState()

    // Keyed on Unit, so the load starts once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getUserQuestion(userQuestionId)
    }

    // The transparent container lets whatever is behind the scaffold show around the panel. The
    // panel is offset by the toolbar's height plus 12dp, so it starts just below the toolbar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopToolBar(
                onBackClick = {
                    localNavController.popBackStack()
                }
            )
        },
        containerColor = Color.Transparent
    )
    { pad ->
        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = viewModel::refreshState,
            state = pullToRefreshState,
            contentAlignment = Alignment.TopCenter,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = state.value.isRefreshing,
                    color = AppTheme.colors.color_system_primary_100,
                    containerColor = AppTheme.colors.color_system_primary_contrast_100,
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(top = pad.calculateTopPadding() + 12.dp)
                .background(
                    AppTheme.colors.color_system_primary_contrast_100,
                    RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                )
                .navigationBarsPadding()
        ) {

            // observeAsState yields null until the LiveData first emits, and null is not Loading,
            // so the chat view is shown until a Loading value arrives.
            if (getUserQuestionResponse.value is BaseResponse.Loading) {
                LoadingIndicator(modifier = Modifier.fillMaxSize())
            } else {
                ChatView()
            }
        }

    }
}
