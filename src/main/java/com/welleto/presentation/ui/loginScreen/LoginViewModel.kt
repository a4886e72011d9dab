/*
 * Holds the login screen's state and performs email/password login. Typed input goes through
 * updateUserName and updatePassword into a LoginState StateFlow. login() validates those fields,
 * hashes the password, calls AuthRepository and stores the returned tokens. Request progress is
 * published on a separate LiveData as Loading, Success or Error, and failures also raise an alert
 * in the StateFlow until dismissAlert clears it. On creation, the stored external-registration
 * flag and URL are copied into the state once.
 */
package com.welleto.presentation.ui.loginScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.R
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.LoginWithEmailResponse
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.presentation.common.states.LoginState
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each edit replaces the whole LoginState
     * rather than mutating fields.
     */
    private val _loginUiState = MutableStateFlow(LoginState())
    val loginUiState: StateFlow<LoginState> = _loginUiState.asStateFlow()
    /**
     * Carries the request lifecycle separately from the form state, so observers can react to
     * Loading, Success and Error without diffing LoginState.
     */
    private val _loginWithEmailResponse: MutableLiveData<BaseResponse<LoginWithEmailResponse>> =
        MutableLiveData()
    /**
     * Returns the backing instance itself, typed as MutableLiveData.
     */
    val loginWithEmailResponse: MutableLiveData<BaseResponse<LoginWithEmailResponse>>
        get() = _loginWithEmailResponse

    private val clientId = "<CLIENT_ID>"

    init {

        viewModelScope.launch {
            // first() reads only the value stored at this moment, so later changes to auth info
            // are not reflected in the state.
            val authInfo = dataStoreManager.authInfo.first()
            _loginUiState.update { currentState ->
                currentState.copy(
                    isExternalRegistration = authInfo.isExternalRegistration,
                    externalRegistrationUrl = authInfo.externalRegistrationUrl
                )
            }
        }
    }


    private fun updatePasswordState(pass: String) {
        _loginUiState.update { currentState ->
            currentState.copy(password = pass)
        }
    }

    private fun updateUserNameState(userName: String) {
        _loginUiState.update { currentState ->
            currentState.copy(userName = userName)
        }
    }

    fun dismissAlert(){
        _loginUiState.update { currentState ->
            currentState.copy(
                showAlert = false,
                alertMsg =  0
            )
        }
    }

    fun login() {
        // Checks run in this order, so both fields empty gives the general invalid-credentials
        // message; for example, user "a" with an empty password gets the password-specific message
        // instead.
        if(loginUiState.value.password.isEmpty() && loginUiState.value.userName.isEmpty()){
            showAlert(R.string.login_error_credentials_invalid)
            return
        }
        if (loginUiState.value.password.isEmpty()) {
            showAlert(R.string.login_input_password_validation)
            return
        }
        if (loginUiState.value.userName.isEmpty()) {
            showAlert(R.string.login_input_email_validation)
            return
        }
        // Set synchronously before the coroutine starts, so Loading is visible as soon as login()
        // returns.
        _loginWithEmailResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                // Each digest byte becomes two lowercase hex digits via %02x, so the 16-byte MD5
                // result is sent as a 32-character string.
                val md = MessageDigest.getInstance("MD5")
                val passwordMD5 =
                    md.digest(loginUiState.value.password.toByteArray()).joinToString("") {
                        "%02x".format(it)
                    }

                val requestBody = LoginWithEmailRequest(
                    applicationId = clientId,
                    email = loginUiState.value.userName,
                    password = passwordMD5,
                )
                val response = authRepository.loginWithEmail(requestBody)
                // A 2xx response whose body has a nonzero error value, or no body at all, takes
                // the error branch.
                if (response.isSuccessful && response.body()?.error == 0) {
                    val responseBody = response.body()
                    // A missing token or refresh token is saved as an empty string, while expire
                    // is passed through even if null.
                    dataStoreManager.updateAuthInfo(
                        token = responseBody?.token.orEmpty(),
                        expire = responseBody?.expire,
                        refreshToken = responseBody?.refreshToken.orEmpty(),
                        true
                    )
                    // Success is posted only after updateAuthInfo returns.
                    _loginWithEmailResponse.value = BaseResponse.Success(response.body())
                } else {
                    _loginWithEmailResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.login_error_credentials_invalid)

                }
            } catch (e: Exception) {
                // Any exception from hashing, the network call or saving lands here, and e.message
                // may be null.
                _loginWithEmailResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)

            }
        }
    }

    /**
     * alertMsg is a string resource id; dismissAlert resets it to 0 and hides the alert.
     */
    fun showAlert(alertMsg: Int) {
        _loginUiState.update { currentState ->
            currentState.copy(
                alertMsg = alertMsg,
                showAlert = true
            )
        }
    }

    /**
     * These public entry points forward to the private updaters, which only copy the new text into
     * the state.
     */
    fun updatePassword(pass: String) {
        updatePasswordState(pass = pass)
    }

    fun updateUserName(userName: String) {
        updateUserNameState(userName = userName)
    }
}
