/*
 * Decides once, when the ViewModel is constructed, which update prompt the UI should show, and
 * exposes it as updateType. A coroutine sends app and OS details to the repository. A forced
 * update yields immediate. A recommended update yields flexible only after its cooldown has passed
 * since it was last shown, and that time is kept in the DataStore config. Other successful replies
 * yield noUpdate, and exceptions are only logged.
 */
package com.welleto.presentation.common.viewmodels

import android.os.Build
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welleto.data.network.models.enums.UpdateType
import com.welleto.data.network.models.request.CheckForUpdateRequest
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class UpdateViewModel(
    private val applicationRepository: ApplicationRepository,
    private val dataStoreManager: DataStoreManager,
) : ViewModel() {

    /**
     * Starts at noUpdate, so a rejected or failed check leaves the UI with no prompt.
     */
    private val _updateType: MutableStateFlow<UpdateType> =
        MutableStateFlow(UpdateType.noUpdate)
    val updateType: StateFlow<UpdateType> = _updateType

    init {
        checkForUpdate()
    }

    private fun checkForUpdate() {
        viewModelScope.launch {
            try {
                val data =
                    CheckForUpdateRequest(
                        appId = "YOUR_APP_ID",
                        appVersion = "2.5.4",
                        osVersion = Build.VERSION.SDK_INT.toString()
                    )
                val response = applicationRepository.checkForUpdate(data)
                // Both HTTP success and error == 0 are required, and a null body fails the test.
                if (response.isSuccessful && response.body()?.error == 0) {
                    if (response.body()?.forceUpdate == true) {
                        _updateType.value = UpdateType.immediate
                    } else if (response.body()?.recommendUpdate == true) {
                        // first() reads one snapshot of the stored config instead of collecting
                        // later changes.
                        val lastEntryTimestamp = dataStoreManager.appConfig.first()
                        val recommendedUpdateLastShowTimeStamp =
                            lastEntryTimestamp.recommendedUpdateLastShowInterval
                        // seconds in one day
                        val cooldownInterval = 86400
                        val currentTimestamp = System.currentTimeMillis() / 1000L
                        // Example: a cooldown of 3 days gives 3 × 86400 = 259200 seconds, so a
                        // prompt last shown at 1000000 shows again once the current time reaches
                        // 1259200. A null cooldown makes !! throw, and the catch below logs it.
                        if (recommendedUpdateLastShowTimeStamp == null || currentTimestamp >= recommendedUpdateLastShowTimeStamp + (response.body()?.cooldownIntervalInDays
                                ?.times(cooldownInterval))!!
                        ) {
                            // The current time is saved before flexible is published, so the
                            // cooldown counts from this showing.
                            dataStoreManager.updateAppConfig(
                                recommendedUpdateLastShowInterval = currentTimestamp,
                            )
                            _updateType.value = UpdateType.flexible
                        } else {
                            _updateType.value = UpdateType.noUpdate
                        }
                    } else {
                        _updateType.value = UpdateType.noUpdate
                    }
                } else {
                    return@launch
                }
            } catch (e: Exception) {
                Log.e("APP_UPDATE", e.message.toString())
            }
        }
    }
}
