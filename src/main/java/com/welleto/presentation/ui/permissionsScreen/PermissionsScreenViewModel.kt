/*
 * Builds the permissions screen state once, when the view model is created. It reads the stored
 * app config JSON and the auth token from the data store, puts the token into the assistance URL
 * template, and publishes the URL, availability flag and alert flag through a state flow that the
 * screen collects.
 */
package com.welleto.presentation.ui.permissionsScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welleto.data.pref.AppConfig
import com.welleto.data.pref.DataStoreManager
import com.welleto.presentation.common.states.PermissionsScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PermissionsScreenViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    /**
     * Assigned only inside the init coroutine, so any read before that coroutine reaches it would
     * throw.
     */
    private lateinit var appConfig: AppConfig

    private val _permissionsScreenState = MutableStateFlow(PermissionsScreenState())
    val permissionsScreenState: StateFlow<PermissionsScreenState> =
        _permissionsScreenState.asStateFlow()

    init {
        viewModelScope.launch {
            val gson = Gson()
            // first() takes only the current stored value and stops collecting, so later settings
            // changes do not reach this screen.
            appConfig = gson.fromJson(dataStoreManager.settings.first().appConfig, object : TypeToken<AppConfig>() {}.type)
            val token = dataStoreManager.authInfo.first().token
            // replace swaps every occurrence of "{0}" for the token text, and a null template
            // leaves the URL null.
            val url = appConfig.requestParentAssistanceUrl?.replace("{0}", token.toString())
            val isRequestParentAssistanceAvailable = appConfig.isRequestParentAssistanceAvailable
            // The alert shows when the URL is empty or the feature is off; with a URL but the flag
            // false, the browser and dialog appear together.
            _permissionsScreenState.update { currentState ->
                currentState.copy(
                    url = url,
                    isRequestAssistanceAvailable = isRequestParentAssistanceAvailable,
                    showAlert = url.isNullOrEmpty() || !isRequestParentAssistanceAvailable
                )
            }
        }
    }
}
