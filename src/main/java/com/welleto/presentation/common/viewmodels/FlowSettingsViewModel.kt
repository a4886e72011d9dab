/*
 * Fetches the registration flow settings for users who are not signed in and saves them. On
 * construction it blocks the calling thread to read the stored auth info, and it starts the
 * request only when that info is not authenticated. A response counts as usable only when it is
 * successful and its error field is 0. It then writes the registration fields to auth info, writes
 * the inspiration and maps flags to app config, and copies the registration fields into
 * flowSettingsState. Any other outcome changes nothing, and exceptions are only logged.
 */
package com.welleto.presentation.common.viewmodels

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welleto.data.network.models.request.GetFlowSettingsRequest
import com.welleto.data.pref.AuthInfo
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository
import com.welleto.presentation.common.states.FlowSettingsState
import com.welleto.presentation.util.getCountryCode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FlowSettingsViewModel(private val context: Context,
private val applicationRepository: ApplicationRepository,
private val dataStoreManager: DataStoreManager,
): ViewModel() {
    private val _flowSettingsState = MutableStateFlow(FlowSettingsState())
    val flowSettingsState = _flowSettingsState.asStateFlow()
    private lateinit var authInfo:AuthInfo
    /**
     * Declared above the init block, so it is already set when init calls getFlowSettings.
     */
    private val countryCode = getCountryCode(context)

    init {
        // The check below needs authInfo to be assigned, so the first value is awaited before init
        // goes on.
        runBlocking {
            authInfo = dataStoreManager.authInfo.first()
        }
        if (!authInfo.isAuthenticated) {
            getFlowSettings()
        }
    }

    private fun getFlowSettings() {
        viewModelScope.launch {
            try {
                val previousSettingsRequest = GetFlowSettingsRequest(
                    applicationId = "f7663a70-0922-4bb8-8381-34eeff5589fd",
                    countryCode = countryCode
                )

                val previousFlowResponse =
                    applicationRepository.getFlowSettings(previousSettingsRequest)
                // A missing body gives a null error, which is not 0, so that case also returns
                // without writing anything.
                if (!previousFlowResponse.isSuccessful || previousFlowResponse.body()?.error != 0) {
                    return@launch
                }

                // Stored values are written before the state update, so the same data still
                // reaches DataStoreManager even if nothing collects flowSettingsState.
                dataStoreManager.updateAuthInfo(isExternalRegistration = previousFlowResponse.body()?.isExternalRegistration, externalRegistrationUrl = previousFlowResponse.body()?.externalRegistrationUrl)
                dataStoreManager.updateAppConfig(isInspirationEnabled = previousFlowResponse.body()?.isInspirationEnabled, enableMapsInNavBar = previousFlowResponse.body()?.enableMapsInNavBar)

                _flowSettingsState.update {
                    it.copy(
                        isExternalRegistration = previousFlowResponse.body()?.isExternalRegistration,
                        externalRegistrationUrl = previousFlowResponse.body()?.externalRegistrationUrl
                        )
                }
            } catch (e: Exception) {
                Log.d("REGISTRATION_FLOW", "EXCEPTION: " + e)
            }
        }
    }
}
