/*
 * Drives the splash screen: on construction it reads the stored auth info and settings, then
 * either publishes the stored token or starts a background refresh, and records whether this is
 * the first launch. Guest sign-in registers an account with generated credentials and then logs in
 * with them; the login method does only the login step. Both store the returned tokens in the data
 * store, re-read the token from there into the screen state, and report Loading, Success or Error
 * through one shared LiveData. Alert visibility and message live in the same state flow as the
 * token.
 */
package com.welleto.presentation.ui.splashScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.data.network.models.enums.UserType
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.request.RefreshTokenRequest
import com.welleto.data.network.models.request.RegisterEmailRequest
import com.welleto.data.network.models.request.ReportPushNotificationActionRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.pref.AuthInfo
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.data.repository.NotificationRepository
import com.welleto.presentation.common.states.SplashScreenState
import java.security.MessageDigest
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SplashViewModel(
    private val dataStoreManager: DataStoreManager,
    private val authRepository: AuthRepository,
    private val notificationRepository: NotificationRepository
) : ViewModel() {
    /**
     * Single source of screen state; each updater copies the current value, so token, first-launch
     * and alert fields never overwrite one another.
     */
    private val _splashScreenState = MutableStateFlow(SplashScreenState())
    val splashScreenState = _splashScreenState.asStateFlow()

    private fun updateIsFirstLaunchState(isFirstLaunch: Boolean?) {
        _splashScreenState.update { currentState ->
            currentState.copy(isFirstLaunch = isFirstLaunch)
        }
    }

    private fun updateTokenState(token: String?) {
        _splashScreenState.update { currentState ->
            currentState.copy(token = token)
        }
    }

    /**
     * An alertMsg of 0 is the value paired with a hidden alert.
     */
    fun dismissAlert() {
        _splashScreenState.update {
            it.copy(showAlert = false, alertMsg = 0)
        }
    }


    /**
     * Runs before the properties declared further down (the two LiveData fields) are initialized,
     * so nothing here may touch them. The token state is set synchronously when no refresh is
     * needed, and only later from the coroutine when one is.
     */
    init {
        val authInfo = runBlocking { dataStoreManager.authInfo.first() }

        if (shouldRefreshToken(authInfo)) {
            refreshToken(authInfo)
        } else {
            updateTokenState(authInfo.token)
        }
        updateIsFirstLaunchState(runBlocking { dataStoreManager.settings.first() }.isFirstLaunch)
    }

    private fun getDeviceId(): String {
        val uuid = UUID.randomUUID()
        return uuid.toString()
    }

    private fun getNewToken(){
        // Get the latest token
        val authInfo = runBlocking { dataStoreManager.authInfo.first() }
        updateTokenState(authInfo.token)
    }

    /**
     * Every outcome ends with a token published: a new one on success, otherwise the one passed
     * in. A null refresh token throws at the `!!` and is handled by the catch.
     */
    private fun refreshToken(authInfo: AuthInfo) {
        viewModelScope.launch {
            try {
                val response = authRepository.refreshToken(RefreshTokenRequest(authInfo.refreshToken!!))
                if (response.isSuccessful && response.body()?.error == 0) {
                    // The registered flag is carried over unchanged so a refresh never turns a
                    // registered user into a guest or the reverse.
                    dataStoreManager.updateAuthInfo(
                        token = response.body()?.token.orEmpty(),
                        expire = response.body()?.expire,
                        refreshToken = response.body()?.refreshToken.orEmpty(),
                        isUserRegistered = authInfo.isUserRegistered
                    )
                    updateTokenState(response.body()?.token.orEmpty())

                } else {
                    // Error -6, like any other failed refresh, keeps the stored token.
                    updateTokenState(authInfo.token)
                }
            } catch (e: Exception) {
                updateTokenState(authInfo.token)
            }
        }
    }

    // Refresh when the token expires within the next five days (in seconds)
    private fun shouldRefreshToken(authInfo: AuthInfo): Boolean {
        // Example: date 1,000,000 and expire 3,600 give 1,003,600, so a refresh starts once the
        // current time in seconds reaches 571,600 (1,003,600 minus 432,000). A null date or expire
        // yields null here and so false below, publishing the stored token as is.
        val expireDate = authInfo.expire?.let { expire -> authInfo.date?.plus(expire) }
        // Date().time is milliseconds, so dividing by 1000 puts the clock in the same seconds unit
        // as date plus expire.
        return expireDate?.let { it <= Date().time / 1000 + 432000 } ?: false
    }

    fun signInAsGuest() {
        _GuestSignupResponse.value = BaseResponse.Loading()
        // A random UUID string followed by a number from 0 to 100,000 inclusive; it is sent in the
        // email field of both requests.
        val phoneNumber = getDeviceId() + (0..100000).random()
        val password = phoneNumber + System.currentTimeMillis()
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(password.toByteArray())
        // The 16-byte digest becomes 32 lowercase hex characters, two per byte, and the same
        // string is reused as the login password.
        val hashedPassword = hash.joinToString("") { "%02x".format(it) }

        viewModelScope.launch {
            // Cleared before any network call, so a failed sign-up still stops the next start from
            // counting as a first launch.
            dataStoreManager.updateIsFirstLaunch(false)

            try {
                val response = authRepository.registerEmailUser(
                    RegisterEmailRequest(
                        applicationId = "YOUR_APP_ID",
                        name = "user",
                        email = phoneNumber,
                        hashedPassword = hashedPassword,
                        userType = UserType.guest.value
                    )
                )
                if (response.isSuccessful && response.body()?.error == 0) {
                    val loginResponse = authRepository.loginWithEmail(
                        LoginWithEmailRequest(
                            applicationId = "YOUR_APP_ID",
                            email = phoneNumber,
                            password = hashedPassword,
                        )
                    )
                    if (loginResponse.isSuccessful && loginResponse.body()?.error == 0) {
                        dataStoreManager.updateAuthInfo(
                            token = loginResponse.body()?.token.orEmpty(),
                            expire = loginResponse.body()?.expire,
                            refreshToken = loginResponse.body()?.refreshToken.orEmpty(),
                            isUserRegistered = false,
                        )
                        // Reads the token back from the data store rather than from the response,
                        // after the suspending write above has returned.
                        getNewToken()
                        _GuestSignupResponse.value = BaseResponse.Success(loginResponse.body())
                    } else {
                        _GuestSignupResponse.value = BaseResponse.Error(loginResponse.message())

                    }
                } else {
                    _GuestSignupResponse.value = BaseResponse.Error(response.message())
                }
            } catch (e: Exception) {
                _GuestSignupResponse.value = BaseResponse.Error(e.message)
            }
        }


    }

    /**
     * Shared by guest sign-in and login, so an observer cannot tell which call produced a result;
     * null means neither has started.
     */
    private val _GuestSignupResponse = MutableLiveData<BaseResponse<Any>?>(null)
    val guestSignupResponse: LiveData<BaseResponse<Any>?>
        get() = _GuestSignupResponse

    /**
     * isUserRegistered is stored with the new tokens.
     */
    fun login(username: String, password: String,isUserRegistered:Boolean) {
        // Same flow as guest sign-in minus the registration step; the caller decides whether the
        // stored session counts as registered.
        _GuestSignupResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            dataStoreManager.updateIsFirstLaunch(false)

            try {
                val loginResponse = authRepository.loginWithEmail(
                    LoginWithEmailRequest(
                        applicationId = "YOUR_APP_ID",
                        email = username,
                        password = password,
                    )
                )
                if (loginResponse.isSuccessful && loginResponse.body()?.error == 0) {
                    dataStoreManager.updateAuthInfo(
                        token = loginResponse.body()?.token.orEmpty(),
                        expire = loginResponse.body()?.expire,
                        refreshToken = loginResponse.body()?.refreshToken.orEmpty(),
                        isUserRegistered = isUserRegistered,
                    )
                    getNewToken()
                    _GuestSignupResponse.value = BaseResponse.Success(loginResponse.body())
                } else {
                    _GuestSignupResponse.value = BaseResponse.Error(loginResponse.message())

                }
            } catch (e: Exception) {
                _GuestSignupResponse.value = BaseResponse.Error(e.message)
            }
        }


    }

    private val _reportPushNotificationActionResponse =
        MutableLiveData<BaseResponse<Any>?>(null)

    fun reportPushNotificationAction(notificationId: String) {
        viewModelScope.launch {
            try {
                // The response is not inspected: any return counts as Success and only a thrown
                // exception becomes Error.
                notificationRepository.postReportPushNotificationAction(
                    ReportPushNotificationActionRequest(
                        pushNotificationId = notificationId,
                    )
                )
                _reportPushNotificationActionResponse.value = BaseResponse.Success()
            } catch (e: Exception) {
                _reportPushNotificationActionResponse.value = BaseResponse.Error(e.message)
            }

        }
    }

    /**
     * Pairs with dismissAlert, which hides the alert and resets the message to 0.
     */
    fun showAlert(alertMsg: Int) {
        _splashScreenState.update {
            it.copy(showAlert = true, alertMsg = alertMsg)

        }
    }

}
