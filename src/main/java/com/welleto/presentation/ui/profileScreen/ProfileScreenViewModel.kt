/*
 * Backs a profile screen whose state is loaded from stored auth info and a JSON app configuration
 * before the first menu is built. buildMenuItems turns that configuration into a list of
 * ProfileMenuItem entries whose actions mostly raise one flag in ProfileState. The language entry
 * instead swaps the list for a language picker, and choosing a language or calling
 * showProfileItems rebuilds the main menu. Account deletion and logout run in viewModelScope, with
 * the delete result reported through a LiveData and logout signalled through a callback.
 */
package com.welleto.presentation.ui.profileScreen

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.request.RegisterUserDeviceRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.structures.ProfileMenuItem
import com.welleto.data.pref.AppConfig
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.presentation.common.states.ProfileState
import com.welleto.presentation.util.changeLanguage
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds a Context for its whole lifetime because language switching and analytics logging inside
 * menu actions need one.
 */
class ProfileScreenViewModel(
    val dataStoreManager: DataStoreManager,
    private val authRepository: AuthRepository,
    val context: Context
) : ViewModel() {
    /**
     * Receives Success with the response body or Error with a message from deleteAccount, and is
     * handed out by getDeleteUserAccountResponse.
     */
    private val deleteUserAccountResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    /**
     * Written by deregisterUserDevice with the server outcome or the caught exception's message.
     */
    private val deregisterUserDeviceResponse: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    /**
     * Assigned inside the init block before buildMenuItems first reads it, and not reassigned
     * anywhere in this class.
     */
    private lateinit var appConfig: AppConfig
    private var menuItems: MutableList<ProfileMenuItem> = mutableListOf()
    /**
     * Starts as the empty menuItems list; buildMenuItems and buildLanguages replace the value with
     * a new list rather than changing it in place.
     */
    private val _screenItems: MutableStateFlow<List<ProfileMenuItem>> =
        MutableStateFlow(menuItems)
    val screenItems: StateFlow<List<ProfileMenuItem>> = _screenItems.asStateFlow()
    private val _profileState =
        MutableStateFlow(ProfileState())
    val profileState: StateFlow<ProfileState> = _profileState.asStateFlow()
    /**
     * These four values are copied once in init, and buildLanguages re-reads language each time
     * the picker opens.
     */
    private var language: String = ""
    private var username: String = ""
    private var isUserRegistered: Boolean = false
    private var hasAskQuestionPermission: Boolean = false

    init {
        // Stored auth info and settings are needed before the menu can be built
        runBlocking {
            // first() takes the current stored snapshot and stops collecting, so later changes to
            // auth info do not reach these fields.
            val authInfo = dataStoreManager.authInfo.first()
            isUserRegistered = authInfo.isUserRegistered
            // The configuration is stored as a JSON string inside settings, and TypeToken gives
            // Gson the AppConfig target type.
            appConfig = Gson().fromJson(
                dataStoreManager.settings.first().appConfig,
                object : TypeToken<AppConfig>() {}.type
            )
            language = dataStoreManager.settings.first().lang
            username = dataStoreManager.settings.first().username
            // A null permissions list counts as no permission, so the Contact Us entry then shows
            // the permission alert.
            hasAskQuestionPermission = authInfo.permissions?.contains(EUserPermission.askQuestion.value) ?: false
        }
        // Runs after runBlocking so the profile header fields are filled with the values just
        // read.
        _profileState.update {
            it.copy(userProfileUrl = appConfig.userProfileUrl, userName = username, isUserRegistered = isUserRegistered)
        }
        buildMenuItems()
    }

    // Replaces the profile menu with one entry per available language
    private fun buildLanguages(langList: Map<String, String>) {
        val langMenuItems: MutableList<ProfileMenuItem> = mutableListOf()
        // Reads the stored language again so the selected mark follows a choice made in an earlier
        // visit to the picker.
        runBlocking {
            language = dataStoreManager.settings.first().lang
        }
        // Each map key is compared with the stored language and each value is shown as text: with
        // entries "en" to "English" and "de" to "Deutsch" and stored "de", two items are built and
        // only "Deutsch" is selected.
        langList.forEach {
            langMenuItems.add(
                ProfileMenuItem(
                    iconDescription = "change language icon",
                    textValue = it.value,
                    isSelected = language == it.key,
                    action = {
                        viewModelScope.launch {
                            // The new language is stored before it is applied to the context, then
                            // the picker flag is cleared and buildMenuItems swaps the main menu
                            // back in.
                            dataStoreManager.changeLanguage(it.key)
                            changeLanguage(context, it.key)
                            logEvent(context, AnalyticsConstants.change_language.value)
                            _profileState.update { state -> state.copy(showLanguages = false) }
                            buildMenuItems()
                        }
                    }
                )
            )
        }
        // The picker flag is raised together with the swap to the language list, and
        // showProfileItems or a language choice clears it again.
        _profileState.update { it.copy(showLanguages = true) }
        _screenItems.value = langMenuItems
    }

    /**
     * Favorites and collections always come first, configured entries follow in a fixed order, and
     * delete and log out always come last.
     */
    private fun buildMenuItems() {
        val profileMenuItems: MutableList<ProfileMenuItem> = mutableListOf()
        profileMenuItems.add(
            ProfileMenuItem(
                icon = R.drawable.option_favorites,
                iconDescription = "favorites icon",
                text = R.string.profile_favorites,
                action = {
                    updateNavigateToFavorites(true)
                }
            )
        )
        profileMenuItems.add(
            ProfileMenuItem(
                icon = R.drawable.option_collection,
                iconDescription = "collections icon",
                text = R.string.profile_collections,
                action = {
                    updateNavigateToCollection(true)
                }
            )
        )
        // A null or empty language map adds no entry; the !! in the action relies on this check
        // having passed when the item was built.
        appConfig.languages?.takeIf { it.isNotEmpty() }?.let {
            profileMenuItems.add(
                ProfileMenuItem(
                    icon = R.drawable.option_language,
                    iconDescription = "change language icon",
                    text = R.string.profile_language,
                    action = {
                        logEvent(context, AnalyticsConstants.change_language_click.value)
                        buildLanguages(appConfig.languages!!)
                    }
                )
            )
        }
        // Maps and locations entries appear only when their config switches are on.
        if(appConfig.enableMapsInProfile){
            profileMenuItems.add(
            ProfileMenuItem(
                    icon = R.drawable.option_maps,
                    iconDescription = "maps icon",
                    text = R.string.profile_maps,
                    action = {
                        updateNavigateToMaps(true)
                    }
                )
            )
        }
        if(appConfig.enableLocationsInProfile){
            profileMenuItems.add(
            ProfileMenuItem(
                    icon = R.drawable.option_locations,
                    iconDescription = "locations icon",
                    text = R.string.profile_locations,
                    action = {
                        updateNavigateToLocations(true)
                    }
                )
            )
        }

        // A null or empty URL leaves the entry out; otherwise the action puts the URL into
        // urlToOpen.
        appConfig.privacyPolicyUrl?.takeIf { it.isNotEmpty() }?.let {
            profileMenuItems.add(
                ProfileMenuItem(
                    icon = R.drawable.option_privacy_policy,
                    iconDescription = "privacy policy icon",
                    text = R.string.profile_policy,
                    action = {
                        updateUrlToOpenState(appConfig.privacyPolicyUrl.toString())
                    }
                )
            )
        }
        appConfig.termsAndConditionsUrl?.takeIf { it.isNotEmpty() }?.let {
            profileMenuItems.add(
                ProfileMenuItem(
                    icon = R.drawable.option_terms_conditions,
                    iconDescription = "terms and conditions icon",
                    text = R.string.profile_terms,
                    action = {
                        updateUrlToOpenState(appConfig.termsAndConditionsUrl.toString())
                    }
                )
            )
        }

        // When tapped, a user without the askQuestion permission gets the permission alert flag
        // rather than contactUsOpen.
        if (appConfig.contactUsAvailable) {
            profileMenuItems.add(
                ProfileMenuItem(
                    icon = R.drawable.option_contact,
                    iconDescription = "contact us icon",
                    text = R.string.profile_contact_us,
                    action = {
                        if (!hasAskQuestionPermission)
                            updateShowAlert(true)
                        else
                            updateContactUsOpen(true)
                    }
                )
            )
        }
        // Registered and anonymous users get different labels for the same delete and log out
        // actions, chosen from isUserRegistered as read at init.
        val deleteProfileTextRes = if (isUserRegistered) {
            R.string.profile_delete
        } else {
            R.string.profile_anonymous_delete
        }
        profileMenuItems.add(
            ProfileMenuItem(
                icon = R.drawable.option_delete_account,
                iconDescription = "delete profile icon",
                text = deleteProfileTextRes,
                action = {
                    logEvent(context, AnalyticsConstants.delete_profile_click.value)
                    updateDeleteProfile(true)
                }
            )
        )
        val logOutTextRes = if (isUserRegistered) {
            R.string.profile_log_out
        } else {
            R.string.profile_anonymous_log_out
        }
        profileMenuItems.add(
            ProfileMenuItem(
                icon = R.drawable.option_log_out,
                iconDescription = "log out icon",
                text = logOutTextRes,
                action = {
                    updateLogOut(true)
                }
            )
        )

        _screenItems.value = profileMenuItems
    }

    /**
     * Asks Firebase to unsubscribe from the "all" topic before calling the server, and clears auth
     * info only on a successful response; HTTP errors and thrown exceptions both end as
     * BaseResponse.Error.
     */
    private fun deleteAccount() {
        viewModelScope.launch {
            try {
                Firebase.messaging.unsubscribeFromTopic("all")
                val response = authRepository.deleteUserAccount()
                if (response.isSuccessful) {
                    dataStoreManager.clearAuthInfo()
                    deleteUserAccountResponse.value = BaseResponse.Success(response.body())
                } else {
                    deleteUserAccountResponse.value = BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                deleteUserAccountResponse.value = BaseResponse.Error(e.message)
            }
        }
    }

    /**
     * Runs inside the caller's coroutine, so logOut waits for it before clearing auth info.
     */
    private suspend fun deregisterUserDevice() {
            try {
                Firebase.messaging.unsubscribeFromTopic("all")
                val notificationDeviceId =
                    dataStoreManager.settings.first().notificationDeviceId
                // With no stored device id nothing is sent and deregisterUserDeviceResponse is
                // left unchanged.
                if (notificationDeviceId.isBlank()) return
                val response = authRepository.deregisterUserDevice(
                    registerUserDeviceRequest = RegisterUserDeviceRequest(
                        deviceId = notificationDeviceId
                    ),
                )
                if (response.isSuccessful) {
                    deregisterUserDeviceResponse.value = BaseResponse.Success(response.body())
                } else {
                    deregisterUserDeviceResponse.value = BaseResponse.Error(response.message())
                }
                // The stored device id is cleared after any HTTP response, successful or not, but
                // is kept when an exception skips this line.
                dataStoreManager.clearNotificationDeviceId()
            } catch (e: Exception) {
                deregisterUserDeviceResponse.value = BaseResponse.Error(e.message)
            }
    }

    private fun logOut(onLoggedOut: () -> Unit) {
        // The device is deregistered while the token is still stored, then auth info is cleared.
        // onLoggedOut runs only after both, so whatever it opens no longer finds the login.
        viewModelScope.launch {
            deregisterUserDevice()
            dataStoreManager.clearAuthInfo()
            // The logOut flag is lowered before the callback runs.
            updateLogOut(false)
            onLoggedOut()
        }
    }

    /**
     * Each private setter copies the current ProfileState with one field changed, using update so
     * concurrent changes to other fields are kept.
     */
    private fun updateContactUsOpenState(value: Boolean) =
        _profileState.update { it.copy(contactUsOpen = value) }

    private fun updateDeleteProfileState(value: Boolean) =
        _profileState.update { it.copy(deleteProfile = value) }

    private fun updateLogOutState(value: Boolean) = _profileState.update { it.copy(logOut = value) }
    private fun updateNavigateToCollectionState(value: Boolean) =
        _profileState.update { it.copy(navigateToCollection = value) }

    private fun updateNavigateToFavoritesState(value: Boolean) =
        _profileState.update { it.copy(navigateToFavorites = value) }

    private fun updateNavigateToLocationsState(value: Boolean) =
        _profileState.update { it.copy(navigateToLocations = value) }

    private fun updateNavigateToMapsState(value: Boolean) =
        _profileState.update { it.copy(navigateToMaps = value) }

    private fun updateShowAlertState(value: Boolean) = _profileState.update { it.copy(showPermissionsAlert = value) }

    private fun updateUrlToOpenState(value: String) {
        _profileState.update { it.copy(urlToOpen = value) }
    }

    /**
     * Returns the mutable LiveData itself, not a read-only view.
     */
    fun getDeleteUserAccountResponse(): MutableLiveData<BaseResponse<Any>> = deleteUserAccountResponse

    /**
     * Public entry points for deletion and logout; each only starts work in viewModelScope and
     * returns at once.
     */
    fun callDeleteAccount() = deleteAccount()
    fun callLogOut(onLoggedOut: () -> Unit) = logOut(onLoggedOut)

    /**
     * Leaves the language picker by rebuilding the main menu from appConfig.
     */
    fun showProfileItems() {
        _profileState.update { it.copy(showLanguages = false) }
        buildMenuItems()

    }

    /**
     * Public wrappers around the private state setters, used both by the menu actions above and
     * for lowering the same flags from outside with false.
     */
    fun updateContactUsOpen(value: Boolean) = updateContactUsOpenState(value)

    fun updateDeleteProfile(value: Boolean) = updateDeleteProfileState(value)

    fun updateLogOut(value: Boolean) = updateLogOutState(value)

    fun updateNavigateToCollection(value: Boolean) = updateNavigateToCollectionState(value)

    fun updateNavigateToFavorites(value: Boolean) = updateNavigateToFavoritesState(value)

    fun updateNavigateToLocations(value: Boolean) = updateNavigateToLocationsState(value)

    fun updateNavigateToMaps(value: Boolean) = updateNavigateToMapsState(value)

    fun updateShowAlert(value: Boolean) = updateShowAlertState(value)

    fun updateUrlToOpen(value: String) = updateUrlToOpenState(value)
}
