/*
 * Holds inbox screen state: loaded user questions, the chosen tab and a refresh flag.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.enums.InboxTab
import com.welleto.data.network.models.response.UserQuestionDto

/**
 * Starts on the messages tab with no questions and no refresh running.
 */
data class InboxScreenState(
    val userQuestions: List<UserQuestionDto> = emptyList(),
    val selectedTab: InboxTab = InboxTab.messages,
    val isRefreshing: Boolean = false,
)
