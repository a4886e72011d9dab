/*
 * Loads the physical store list for the maps screen and exposes it as a read-only StateFlow that
 * starts empty. On creation it reads the language from the first settings value, then requests
 * stores in that language from the repository. A successful response with error code 0 replaces
 * the list. A thrown exception stores an error result instead.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LocationsScreenViewModel(private val applicationRepository: ApplicationRepository,
        private val dataStoreManager: DataStoreManager
    ) : ViewModel() {
    //region physical stores
    private val _physicalStores: MutableStateFlow<List<PhysicalStoreDto>> =
        MutableStateFlow(emptyList())
    val physicalStores: StateFlow<List<PhysicalStoreDto>> = _physicalStores.asStateFlow()

    private val _getPhysicalStoresResponse = MutableLiveData<BaseResponse<Any>>()
    private var language = ""

    init {
        viewModelScope.launch {
            // The language must be set before loadPhysicalStores runs, since the request is built
            // from it; first() suspends until settings emit.
            language = dataStoreManager.settings.first().lang
            loadPhysicalStores()
        }
    }

    private fun loadPhysicalStores() {
        viewModelScope.launch {
            try {
                val response = applicationRepository.getPhysicalStores(GetRequest(language))
                // A failed HTTP status or a nonzero error code leaves the list unchanged and
                // records no result.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _getPhysicalStoresResponse.value = BaseResponse.Success()
                    // A missing body or missing list becomes an empty list.
                    _physicalStores.value = response.body()?.physicalStores ?: emptyList()
                }
            }catch (exception: Exception){
                _getPhysicalStoresResponse.value = BaseResponse.Error(exception.message)
            }
        }
    }

    //endregion
}
