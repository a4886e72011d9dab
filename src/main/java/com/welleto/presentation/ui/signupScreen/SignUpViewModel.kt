/*
 * Holds the sign-up form state and sends the request for a registration code. Text fields flow
 * through the update methods into a SignUpState StateFlow, which also carries the alert fields and
 * the resend cooldown. sendRegistrationCode validates the email, the name and the password in that
 * order. It then posts Loading, calls AuthRepository, posts Success or Error to a LiveData and
 * raises an alert on failures. dismissAlert and resetSendRegistrationOtpResponse return each
 * channel to its idle value.
 */
package com.welleto.presentation.ui.signupScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.R
import com.welleto.data.network.models.request.SendRegistrationOtpRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.SendRegistrationOtpResponse
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.presentation.common.states.SignUpState
import com.welleto.presentation.util.AppConstants
import com.welleto.presentation.util.isEmailValid
import com.welleto.presentation.util.isUsernameValid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val authRepository: AuthRepository, private val dataStoreManager: DataStoreManager
) : ViewModel() {

    /**
     * Holds all form and alert state; every change goes through update, which copies the current
     * value.
     */
    private val _signupState = MutableStateFlow(SignUpState())
    val signupState: StateFlow<SignUpState>
        get() = _signupState.asStateFlow()

    // Send registration Otp
    private val _sendRegistrationOtpResponse =
        MutableLiveData<BaseResponse<SendRegistrationOtpResponse>?>(null)
    /**
     * Null at start and after resetSendRegistrationOtpResponse; sendRegistrationCode posts
     * Loading, Success and Error here.
     */
    val sendRegistrationOtpResponse: MutableLiveData<BaseResponse<SendRegistrationOtpResponse>?>
        get() = _sendRegistrationOtpResponse

    /**
     * Reads the stored authentication flag once; later changes to authInfo are not followed.
     */
    init {
        viewModelScope.launch {
            isUserAuthenticated = dataStoreManager.authInfo.first().isAuthenticated
        }
    }

    private var isUserAuthenticated = false

    /**
     * alertTitle stays null for alerts that only have a message, as with general_error below.
     */
    private fun showAlert(alertMsg: Int, alertTitle: Int? = null) {
        _signupState.update { currentState ->
            currentState.copy(
                showAlert = true, alertMsg = alertMsg, alertTitle = alertTitle
            )
        }
    }

    private fun updateEmailState(email: String) {
        _signupState.update {
            it.copy(email = email)
        }
    }

    private fun updateFullNameState(fullName: String) {
        _signupState.update {
            it.copy(fullName = fullName)
        }
    }

    private fun updatePasswordState(pass: String) {
        _signupState.update {
            it.copy(password = pass)
        }
    }

    /**
     * An alertMsg of 0 stands for no message while the alert is hidden.
     */
    fun dismissAlert() {
        _signupState.update { currentState ->
            currentState.copy(
                showAlert = false, alertMsg = 0, alertTitle = null
            )
        }
    }

    fun resetSendRegistrationOtpResponse() {
        _sendRegistrationOtpResponse.value = null
    }

    fun sendRegistrationCode() {
        // return inside apply leaves sendRegistrationCode itself because apply is inline, so only
        // the first failed check raises an alert: a bad email and a short password give only the
        // email alert.
        signupState.value.apply {
            if (!isEmailValid(this.email)) {
                showAlert(
                    R.string.general_input_email_validation_description,
                    R.string.general_input_email_validation_title
                )
                return
            }

            if (!isUsernameValid(fullName)) {
                showAlert(
                    R.string.sign_up_input_name_validation_description,
                    R.string.sign_up_input_name_validation_title
                )
                return
            }

            // Only the length is checked; a password exactly MIN_PASSWORD_CHARACTERS long passes.
            if (password.length < AppConstants.MIN_PASSWORD_CHARACTERS) {
                showAlert(
                    R.string.sign_up_input_password_validation_description,
                    R.string.sign_up_input_password_validation_title
                )
                return
            }

        }

        viewModelScope.launch {
            // Loading is posted before the call, so observers see it while the request is in
            // flight.
            _sendRegistrationOtpResponse.value = BaseResponse.Loading()
            try {
                // The email is read from the state again here; the request carries no name or
                // password.
                val response = authRepository.sendRegistrationOtp(
                    sendRegistrationOtpRequest = SendRegistrationOtpRequest(
                        "YOUR_ANDROID_APP_ID", signupState.value.email
                    )
                )
                if (response.isSuccessful) {
                    val registrationOtpResponse = response.body()

                    // A null body makes the subject null, which falls to else. In the 0 and -3
                    // branch the match proves the body non-null, so its fields are read without a
                    // safe call.
                    when (registrationOtpResponse?.error) {
                        0, -3 -> {
                            // The cooldown is stored in the state before Success is posted.
                            _signupState.update { currentState ->
                                currentState.copy(
                                    resendCooldown = registrationOtpResponse.resendCooldownInSeconds
                                )
                            }

                            _sendRegistrationOtpResponse.value =
                                BaseResponse.Success(registrationOtpResponse)
                        }

                        -7 -> {
                            // Posts an Error and raises an alert with a specific title and message
                            // instead of general_error.
                            _sendRegistrationOtpResponse.value =
                                BaseResponse.Error(registrationOtpResponse.error.toString())
                            // Email already exists, show appropriate error
                            showAlert(
                                R.string.sign_up_error_email_exists_description,
                                R.string.sign_up_error_email_exists_title
                            )
                        }

                        else -> {
                            // Covers any other code and a missing body; with a missing body the
                            // error text is the string "null".
                            _sendRegistrationOtpResponse.value =
                                BaseResponse.Error(registrationOtpResponse?.error.toString())
                            showAlert(R.string.general_error)
                        }
                    }
                } else {
                    // On an HTTP failure, the response's status message becomes the error text.
                    _sendRegistrationOtpResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                // Any exception from the call ends as an Error with its message, which may be
                // null.
                _sendRegistrationOtpResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    /**
     * The public setters only forward to the private update functions; no validation happens until
     * sendRegistrationCode.
     */
    fun updateEmailName(email: String) {
        updateEmailState(email)
    }

    fun updateFullName(fullName: String) {
        updateFullNameState(fullName)
    }

    fun updatePassword(pass: String) {
        updatePasswordState(pass)
    }
}
