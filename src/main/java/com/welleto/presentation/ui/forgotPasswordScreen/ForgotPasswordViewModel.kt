/*
 * Drives the forgot-password screen: a state flow holds the entered email and alert flags, and
 * live data reports the reset request's progress. The screen sets the email, then forgotPassword
 * validates it, marks the response Loading, calls the auth repository and ends in Success or
 * Error. Each failure also raises an alert by storing a string resource id, which dismissAlert
 * clears.
 */
package com.welleto.presentation.ui.forgotPasswordScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.R
import com.welleto.data.network.models.request.ForgotPasswordRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.presentation.common.states.ForgotPasswordState
import com.welleto.presentation.util.isEmailValid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val authRepository: AuthRepository, private val dataStoreManager: DataStoreManager,
) : ViewModel() {
    /**
     * Each change goes through update with copy, so fields a call does not name keep their values.
     */
    private val _forgotPasswordUiState = MutableStateFlow(ForgotPasswordState())
    val forgotPasswordUiState: StateFlow<ForgotPasswordState> = _forgotPasswordUiState.asStateFlow()


    /**
     * Stays unset until the first reset attempt, so observers see null before then.
     */
    private val _forgotPasswordResponse = MutableLiveData<BaseResponse<EmptyContractResponse>>()
    val forgotPasswordResponse: MutableLiveData<BaseResponse<EmptyContractResponse>> =
        _forgotPasswordResponse

    /**
     * The external registration fields are set once the first stored auth info arrives, without
     * holding up the thread that creates this view model.
     */
    init {
        viewModelScope.launch {
            val authInfo = dataStoreManager.authInfo.first()
            _forgotPasswordUiState.update {
                it.copy(
                    isExternalRegistration = authInfo.isExternalRegistration,
                    externalRegistrationUrl = authInfo.externalRegistrationUrl
                )
            }
        }

    }

    private fun updateEmailState(email: String) {
        _forgotPasswordUiState.update { it.copy(email = email) }
    }

    /**
     * Clearing the id along with the flag leaves no stale message in the state.
     */
    fun dismissAlert() {
        _forgotPasswordUiState.update {
            it.copy(
                alertMsg = 0,
                showAlert = false
            )
        }
    }

    fun forgotPassword() {
        val email = forgotPasswordUiState.value.email
        // An empty or malformed address shows the validation alert and returns before Loading is
        // set, so the response keeps its previous value.
        if (email.isEmpty() || !isEmailValid(email)) {
            showAlert(R.string.general_input_email_validation_description)
            return
        }
        // Set before the coroutine starts, so an observer sees Loading before the request runs.
        _forgotPasswordResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = authRepository.forgotPassword(
                    ForgotPasswordRequest(
                        "00000000-0000-0000-0000-000000000000",
                        forgotPasswordUiState.value.email
                    )
                )
                // Both checks must pass: an HTTP success whose body has error 1, or has no body,
                // goes to the error branch, since a null error never equals 0.
                if (response.isSuccessful && response.body()?.error == 0) {
                    _forgotPasswordResponse.value =
                        BaseResponse.Success(response.body())
                } else {
                    _forgotPasswordResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                _forgotPasswordResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    fun showAlert(alertMsg: Int) {
        _forgotPasswordUiState.update {
            it.copy(
                alertMsg = alertMsg,
                showAlert = true
            )
        }
    }

    fun updateEmailName(email: String) {
        updateEmailState(email)
    }
}
