/*
 * Holds the end-guide screen state as a StateFlow that starts from a default EndGuideState and
 * lets callers change only its loading flag.
 */
package com.welleto.presentation.ui.endGuideScreen

import androidx.lifecycle.ViewModel

import com.welleto.data.pref.DataStoreManager
import com.welleto.presentation.common.states.EndGuideState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EndGuideViewModel (
    val store: DataStoreManager,
): ViewModel() {
    private val _endGuideState = MutableStateFlow(EndGuideState())
    val endGuideState: StateFlow<EndGuideState> = _endGuideState.asStateFlow()

    private fun updateIsLoadingState(value: Boolean) {
        // update applies the copy atomically, so concurrent callers keep each other's changes, and
        // every other field is kept as it was.
        _endGuideState.update { currentLoginState->
            currentLoginState.copy(isLoading = value)
        }
    }

    fun updateIsLoading(value: Boolean) {
        updateIsLoadingState(value)
    }
}
