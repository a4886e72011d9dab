/*
 * Holds the customer support screen state and sends usage statistics for contact channels and
 * external links. getActiveChannels reads the language and the active contact channels from
 * DataStoreManager, stores both, and picks the starting view. resetModel applies the same view
 * rule to the channels already in the state, so it needs getActiveChannels to have run first. The
 * two report methods post requests through StatisticsRepository inside viewModelScope and discard
 * any exception, so the UI never sees a failed report.
 */
package com.welleto.presentation.common.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welleto.data.network.models.enums.EContactChannelType
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.request.ReportChannelTouchpointStatisticsRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.response.ContactChannelDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.StatisticsRepository
import com.welleto.presentation.common.states.CustomerSupportState
import com.welleto.presentation.common.states.CustomerSupportView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomerSupportViewModel(
    private val dataStoreManager: DataStoreManager,
    private val statisticsRepository: StatisticsRepository
) :
    ViewModel() {
    private val _customerSupportState = MutableStateFlow(CustomerSupportState())
    val customerSupportState = _customerSupportState.asStateFlow()
    /**
     * Cached copy of the channels last read from app config; it starts as an empty list and is
     * overwritten on each getActiveChannels call.
     */
    private var activeChannels: List<ContactChannelDto>? = emptyList()
    /**
     * Stays empty until getActiveChannels reads the settings, so a touchpoint reported before that
     * is sent with an empty language.
     */
    private var language = ""

    private fun updateCurrentViewState(value: CustomerSupportView) {
        _customerSupportState.update { it.copy(currentView = value) }
    }

    fun getActiveChannels() {
        viewModelScope.launch {
            language = dataStoreManager.settings.first().lang
            activeChannels = dataStoreManager.appConfig.first().activeContactChannels
            val element = activeChannels
            // A single channel of type platform gives AAQ, for example [platform]; [platform,
            // other], one non-platform channel, an empty list or null all give CS_SHEET.
            val currentView =
                if (element?.size == 1 && element[0].type == EContactChannelType.platform) CustomerSupportView.AAQ;
                else CustomerSupportView.CS_SHEET
            // Channels and view are written in one update, so collectors never see the new list
            // paired with the old view.
            _customerSupportState.update {
                it.copy(
                    activeContactChannels = element,
                    currentView = currentView
                )
            }
        }
    }

    fun reportChannelTouchpoint(channelType: EContactChannelType, lessonDefinitionId: String? = null) {
        viewModelScope.launch {
            try {
                statisticsRepository.postReportChannelTouchpointStatistics(
                    ReportChannelTouchpointStatisticsRequest(
                        type = channelType.value,
                        language = language,
                        lessonDefinitionId = lessonDefinitionId
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    fun reportExternalTraffic(
        source: EExternalTrafficSource,
        url: String?,
        sourceId: String? = null
    ) {
        // A null or blank url returns before any coroutine starts, so nothing is posted for it.
        if (url.isNullOrBlank()) return

        viewModelScope.launch {
            try {
                // Falls back to reading the settings once when the cache is still blank; the value
                // read is not stored back into language.
                val lang = language.ifBlank {
                    dataStoreManager.settings
                        .first().lang
                }

                statisticsRepository.postReportExternalTrafficStatistics(
                    ReportExternalTrafficStatisticsRequest(
                        source = source.value,
                        sourceId = sourceId ?: "",
                        language = lang,
                        url = url
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    fun resetModel() {
        updateCurrentViewState(
            if (_customerSupportState.value.activeContactChannels?.size == 1 && _customerSupportState.value.activeContactChannels?.get(
                    0
                )?.type == EContactChannelType.platform
            ) CustomerSupportView.AAQ;
            else CustomerSupportView.CS_SHEET
        )
    }

    fun updateCurrentView(value: CustomerSupportView) {
        updateCurrentViewState(value)
    }
}
