package com.welleto.presentation.common.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.UserRepository
import com.welleto.presentation.common.states.ToolbarState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the unread counts behind the Inbox tab's badge.
 */
class ToolbarViewModel(
    private val userRepository: UserRepository,
    private val dataStoreManager: DataStoreManager,
) : ViewModel() {
    private val _toolbarState = MutableStateFlow(ToolbarState())
    val toolbarState: StateFlow<ToolbarState> = _toolbarState.asStateFlow()

    /**
     * The stored configuration, which says whether the Maps and Inspiration tabs show.
     */
    val appConfig = dataStoreManager.appConfig

    init {
        getInboxStatus()
    }

    /**
     * A missing count reads as zero. A failed request keeps the counts shown before.
     */
    fun getInboxStatus() {
        viewModelScope.launch {
            // Without a token there is no inbox to count.
            if (!dataStoreManager.authInfo.first().isAuthenticated) return@launch
            _toolbarState.update { it.copy(isLoading = true) }
            try {
                val response = userRepository.getInboxStatus()
                val body = response.body()
                if (response.isSuccessful && body?.error == 0) {
                    _toolbarState.update {
                        it.copy(
                            unreadNotificationsCount = body.unreadNotificationsCount ?: 0,
                            unreadMessageThreadsCount = body.unreadMessageThreadsCount ?: 0
                        )
                    }
                }
            } catch (_: Exception) {
            }
            _toolbarState.update { it.copy(isLoading = false) }
        }
    }
}
