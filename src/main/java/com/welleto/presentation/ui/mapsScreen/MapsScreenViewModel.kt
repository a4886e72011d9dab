/*
 * Backs a store-locator map screen. On creation it sets the osmdroid user agent and reads the
 * language and map provider from stored settings. It then launches two independent coroutines: one
 * geocodes the device's country into a default camera position, and one fetches the physical
 * stores. Every result is written into one MapsScreenState flow by copy, so each writer replaces
 * only its own fields. Search and marker selection work on the cached store list without a new
 * request.
 */
package com.welleto.presentation.ui.mapsScreen

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.GetPhysicalStoresResponse
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.ApplicationRepository
import com.welleto.presentation.common.states.MapsScreenState
import com.welleto.presentation.util.getCountryCode
import com.welleto.presentation.util.getCountryNameFromCode
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration

class MapsScreenViewModel(
    private val applicationRepository: ApplicationRepository,
    private val dataStoreManager: DataStoreManager,
    private val context: Context
) : ViewModel() {

    /**
     * Private mutable state, published read-only by the next line.
     */
    private val _mapsScreenState = MutableStateFlow(MapsScreenState())
    val mapsScreenState = _mapsScreenState.asStateFlow()

    /**
     * Holds the outcome of the store request: Success when the server answers with error 0, or
     * Error carrying the exception message when the call throws.
     */
    private val _getPhysicalStoresResponse = MutableLiveData<BaseResponse<GetPhysicalStoresResponse>>()

    /**
     * Stays empty until init has read the stored settings.
     */
    private var language = ""
    init {
        viewModelScope.launch {
            val userAgent = context.packageName
            Configuration.getInstance().userAgentValue = userAgent
            // Each first() suspends until the store emits, so language is set before
            // getPhysicalStores builds its request.
            language = dataStoreManager.settings.first().lang
            val config = dataStoreManager.appConfig.first()
            // The spinner is shown from here until a successful store fetch or
            // onInitialMapSetupComplete clears it.
            _mapsScreenState.update { it.copy(isLoading = true, mapProvider = EMobileMapProvider.fromInt(config.mapProvider.value)) }
            getDefaultPosition()
            getPhysicalStores()
        }
    }

    private fun getDefaultPosition() {
        viewModelScope.launch {
            try {
                // Without a country code the map centres at 0, 0, as a failure does.
                getCountryCode(context)?.let { countryCode ->
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // On API 33 and above the geocoder answers through a listener instead of
                    // blocking, so no dispatcher switch is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        geocoder.getFromLocationName(getCountryNameFromCode(countryCode), 1, object : Geocoder.GeocodeListener {
                            override fun onGeocode(list: MutableList<Address>) {
                                // An empty result centres the map at 0, 0, as a failure does.
                                val address = list.firstOrNull()
                                _mapsScreenState.update { it.copy(defaultPosition = LatLng(address?.latitude ?: 0.0, address?.longitude ?: 0.0)) }
                            }

                            override fun onError(errorMessage: String?) {
                                _mapsScreenState.update { it.copy(defaultPosition = LatLng(0.0, 0.0)) }
                            }
                        })
                    } else {
                        // deprecated code for compatibility
                        @Suppress("DEPRECATION")
                        val address = withContext(Dispatchers.IO) {
                            // The blocking lookup runs on IO to keep it off the main thread; if it
                            // throws, the catch below centres the map at 0, 0.
                            geocoder.getFromLocationName(getCountryNameFromCode(countryCode), 1)?.firstOrNull()
                        }
                        _mapsScreenState.update { it.copy(defaultPosition = LatLng(address?.latitude ?: 0.0, address?.longitude ?: 0.0)) }
                    }
                } ?: _mapsScreenState.update { it.copy(defaultPosition = LatLng(0.0, 0.0)) }
            } catch (e: Exception) {
                _mapsScreenState.update { it.copy(defaultPosition = LatLng(0.0, 0.0)) }
            }
        }
    }

    private fun getPhysicalStores() {
        viewModelScope.launch {
            try {
                val response = applicationRepository.getPhysicalStores(GetRequest(language))
                // Both a 2xx HTTP status and a body error of 0 are required; on any other answer
                // state is left untouched and isLoading stays true.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _getPhysicalStoresResponse.value = BaseResponse.Success()
                    _mapsScreenState.update {
                        it.copy(
                            physicalStores = response.body()?.physicalStores,
                            searchResults = response.body()?.physicalStores,
                            isLoading = false
                        )
                    }
                }
            } catch (e: Exception) {
                _getPhysicalStoresResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    fun onInitialMapSetupComplete() {
        // Clears the loading flag only if the store fetch has not already cleared it.
        if (_mapsScreenState.value.isLoading) {
            _mapsScreenState.update { it.copy(isLoading = false) }
        }
    }

    fun search(searchQuery: String) {
        // A store matches if its name or address contains the query, ignoring case; a null field
        // counts as no match. For example, "main" matches a store with a null name and the address
        // "12 Main St". An empty query keeps every store that has a name or an address, and a null
        // store list gives null results.
        _mapsScreenState.update {
            it.copy(
                searchResults = _mapsScreenState.value.physicalStores?.filter { store ->
                    store.name?.contains(
                        searchQuery,
                        ignoreCase = true
                    ) ?: false || store.address?.contains(
                        searchQuery,
                        ignoreCase = true
                    ) ?: false
                }
            )
        }
    }

    /**
     * Passing null clears the current selection.
     */
    fun selectMarker(marker: PhysicalStoreDto?) {
        _mapsScreenState.update {
            it.copy(
                selectedMarker = marker
            )
        }
    }
}
