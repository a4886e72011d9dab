/*
 * Backs a screen where the user filters guides by inspiration options. At start it reads the
 * language from settings, loads the level list, then watches the selection and recounts matching
 * results once it has been still for 500 ms. Taps flow through the two update functions into the
 * selection state, which drives the recount. Counts and levels go to inspiredScreenState, and
 * request status goes to the two LiveData fields. searchRequest turns the current selection into
 * JSON.
 */
package com.welleto.presentation.ui.inspirationScreen

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.EInspirationLevelChoiceType
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.request.SearchRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.InspirationLevelDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.InspirationRepository
import com.welleto.presentation.common.states.InspiredScreenState
import com.welleto.presentation.common.states.SelectedOptionsState
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class InspirationScreenViewModel(
  private val context: Context,
  private val inspirationRepository: InspirationRepository,
  private val dataStoreManager: DataStoreManager,
) : ViewModel() {
  /**
   * Set inside init from the first settings value. The loads and searchRequest read it, so any
   * call before that point throws UninitializedPropertyAccessException.
   */
  private lateinit var language: String
  private val _inspiredScreenState = MutableStateFlow(InspiredScreenState())
  val inspiredScreenState = _inspiredScreenState.asStateFlow()
  private val _selectedOptions = MutableStateFlow(SelectedOptionsState())
  val selectedOptions = _selectedOptions.asStateFlow()

  /**
   * Reads false until the app config emits. The upstream stays active for 5 s after the last
   * subscriber leaves.
   */
  val hideCollectionSearch = dataStoreManager.appConfig.map { it.hideInspirationCollectionSearch }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
  private val _getInspirationLevelsResponse = MutableLiveData<BaseResponse<Any>>()
  val getInspirationLevelsResponse = _getInspirationLevelsResponse
  private val _getSearchCountResponse = MutableLiveData<BaseResponse<Any>>()
  val getSearchCountResponse = _getSearchCountResponse

  init {
    viewModelScope.launch {
      language = dataStoreManager.settings.first().lang
      getLevels()
      // Recount matching results once the selection has settled
      selectedOptions.debounce(500).collectLatest {
        searchCount()
      }
    }
  }

  private fun getLevels() {
    _getInspirationLevelsResponse.value = BaseResponse.Loading()
    viewModelScope.launch {
      try {
        inspirationRepository.getLevels(GetRequest(language)).run {
          // Success needs both an HTTP success and an error code of 0 in the body. A null body
          // falls through to the error branch.
          if (isSuccessful && body()?.error == 0) {
            _getInspirationLevelsResponse.value = BaseResponse.Success()
            _inspiredScreenState.update { it.copy(levels = body()?.levels.orEmpty()) }
          } else {
            _getInspirationLevelsResponse.value = BaseResponse.Error(message())
          }
        }
      } catch (e: Exception) {
        _getInspirationLevelsResponse.value = BaseResponse.Error(e.message)
      }
    }
  }

  private suspend fun searchCount() {
    _getSearchCountResponse.value = BaseResponse.Loading()
    try {
      inspirationRepository.searchCount(SearchRequest(language, selectedOptions.value.options, selectedOptions.value.useCollection)).run {
        if (isSuccessful && body()?.error == 0) {
          (body()?.count ?: 0).let { count ->
            _inspiredScreenState.update { it.copy(searchCount = count, isSearchEnabled = count > 0) }
          }
          _getSearchCountResponse.value = BaseResponse.Success()
        } else {
          _getSearchCountResponse.value = BaseResponse.Error(message())
        }
      }
    } catch (e: CancellationException) {
      // Rethrown so that a count cancelled by collectLatest is not reported as an Error.
      throw e
    } catch (e: Exception) {
      _getSearchCountResponse.value = BaseResponse.Error(e.message)
    }
  }

  /**
   * Toggles one option within a level. For a single-choice level holding [a], tapping b gives [b],
   * and tapping b again gives an empty list. For a multiple-choice level holding [a], tapping b
   * gives [a, b].
   */
  private fun updateSelectedOptionsState(level: InspirationLevelDto, optionId: String) {
    context.logEvent(AnalyticsConstants.inspiration_option_click.value)
    _selectedOptions.update { state ->
      buildMap {
        putAll(state.options)
        val newEntry = state.options.getOrDefault(level.id, listOf()).toMutableList().apply {
          // remove returns true when the option was already chosen. In that case the tap only
          // deselects it, whatever the choice type.
          if (!remove(optionId)) {
            when (level.choiceType) {
              EInspirationLevelChoiceType.single -> {
                clear()
                add(optionId)
              }
              EInspirationLevelChoiceType.multiple -> add(optionId)
            }
          }
        }
        // Empty lists are dropped from the map, so a non-empty map means some option is chosen.
        // The analytics flag in searchRequest relies on this.
        if (newEntry.isEmpty()) remove(level.id) else put(level.id, newEntry)
      }.let {
        state.copy(options = it)
      }
    }
  }

  private fun updateUseCollectionState(value: Boolean) {
    context.logEvent(if (value) AnalyticsConstants.inspiration_collection_enable.value else AnalyticsConstants.inspiration_collection_disable.value)
    _selectedOptions.update { it.copy(useCollection = value) }
  }

  /**
   * Logs whether any filter is chosen. It returns the same SearchRequest fields that the count
   * uses, encoded as a JSON string.
   */
  fun searchRequest(): String {
    Bundle().apply {
      putString(
        AnalyticsParams.has_inspiration_filters.value,
        _selectedOptions.value.options.isNotEmpty().toString(),
      )
      context.logEvent(AnalyticsConstants.inspiration_show_guides_click.value, this)
    }
    return Json.encodeToString(
      SearchRequest.serializer(),
      SearchRequest(language, selectedOptions.value.options, selectedOptions.value.useCollection),
    )
  }

  /**
   * Public entry point. Each call logs a click and changes the selection, which triggers a
   * debounced recount.
   */
  fun updateSelectedOptions(level: InspirationLevelDto, optionId: String) = updateSelectedOptionsState(level, optionId)

  /**
   * Logs an enable or disable event and then changes the selection, which also triggers a recount.
   */
  fun updateUseCollection(value: Boolean) = updateUseCollectionState(value)
}
