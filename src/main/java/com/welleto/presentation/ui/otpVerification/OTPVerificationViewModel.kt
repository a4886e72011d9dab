/*
 * Drives an email sign-up screen that confirms a one-time code. It keeps the email, name, hashed
 * password, code, resend countdown and alert fields in one state flow, and reports request
 * progress through two LiveData objects. The screen first stores the sign-up details and then asks
 * for a code, which starts a per-second countdown that turns resending back on. Submitting the
 * code either upgrades an already authenticated anonymous account or registers a new one, chosen
 * by a flag read once from stored auth info. Both paths end by logging in with the same email and
 * hashed password and saving the returned tokens, and every failure sets an Error value and raises
 * an alert.
 */
package com.welleto.presentation.ui.otpVerification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleto.R
import com.welleto.data.network.models.enums.UserType
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.request.RegisterEmailRequest
import com.welleto.data.network.models.request.SendRegistrationOtpRequest
import com.welleto.data.network.models.request.UpdateAnonymousUserRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.LoginWithEmailResponse
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.presentation.common.states.OTPVerificationState
import java.security.MessageDigest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OTPVerificationViewModel(
    private val authRepository: AuthRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    /**
     * Every change goes through update with copy, so all fields other than the ones named keep
     * their current values.
     */
    private val _otpState = MutableStateFlow(OTPVerificationState())
    /**
     * This read-only view both exposes the state and supplies the current email, password and code
     * when requests are built.
     */
    private val otpState = _otpState.asStateFlow()

    // LiveData Variables
    private val registerUserResponse: MutableLiveData<BaseResponse<Any?>> = MutableLiveData()
    /**
     * Starts as an explicit null before any code has been requested.
     */
    private val sendRegistrationOtpResponse: MutableLiveData<BaseResponse<Any?>?> = MutableLiveData(null)

    /**
     * Chooses the path taken by registerUser; it stays false until the init coroutine has read the
     * stored auth info.
     */
    private var isUserAuthenticated = false

    init {
        viewModelScope.launch {
            // Takes only the first emission of the auth info flow, so later changes to stored auth
            // don't change the chosen path.
            isUserAuthenticated = dataStoreManager.authInfo.first().isAuthenticated
        }
    }

    /**
     * Used when stored auth marks the user as authenticated: it sends the sign-up details and code
     * to upgrade that account instead of creating a new one.
     */
    private fun updateAnonymousUser() {
        registerUserResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = authRepository.updateAnonymousUser(
                    UpdateAnonymousUserRequest(
                        email = otpState.value.email,
                        name = otpState.value.username,
                        hashedPassword = otpState.value.password,
                        code = otpState.value.code
                    )
                )
                val result: EmptyContractResponse? = response.body()
                // Success needs all three: a 2xx status, a parsed body and error 0 in it. A 2xx
                // reply carrying error -9, for example, falls to the else branch and shows the
                // generic alert.
                if (response.isSuccessful && result != null && result.error == 0) {
                    // The stored auth info is cleared before the email login starts, so the tokens
                    // that loginWithEmail saves replace the earlier session's values.
                    dataStoreManager.clearAuthInfo()
                    loginWithEmail()
                } else {
                    registerUserResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                registerUserResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    /**
     * Called only after a successful register or upgrade. It sets no Loading value itself and
     * relies on the caller's earlier one, and its outcome is the final Success or Error of
     * registerUserResponse.
     */
    private fun loginWithEmail() {
        viewModelScope.launch {
            try {
                val response = authRepository.loginWithEmail(
                    LoginWithEmailRequest("YOUR_CLIENT_ID", otpState.value.email, otpState.value.password)
                )
                val result: LoginWithEmailResponse? = response.body()
                if (response.isSuccessful && result != null && result.error == 0) {
                    // A missing token or refresh token is stored as an empty string, while expire
                    // is passed on as it is, possibly null.
                    dataStoreManager.updateAuthInfo(
                        token = response.body()?.token.orEmpty(),
                        expire = response.body()?.expire,
                        refreshToken = response.body()?.refreshToken.orEmpty(),
                    )
                    // Success carries no data; the new tokens reach the rest of the app only
                    // through the data store.
                    registerUserResponse.value = BaseResponse.Success()
                } else {
                    registerUserResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                registerUserResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    /**
     * Creates a new adult account from the stored details and the entered code, with dedicated
     * alerts for the code errors the server reports.
     */
    private fun registerEmail() {
        registerUserResponse.value = BaseResponse.Loading()
        viewModelScope.launch {
            try {
                val response = authRepository.registerEmail(
                    RegisterEmailRequest(
                        applicationId = "YOUR_CLIENT_ID",
                        name = otpState.value.username,
                        email = otpState.value.email,
                        hashedPassword = otpState.value.password,
                        userType = UserType.adult.value,
                        code = otpState.value.code
                    )
                )
                if (response.isSuccessful) {
                    val result: EmptyContractResponse? = response.body()
                    // A 2xx reply with no body gives a null error, which matches none of the
                    // listed codes and goes to the general branch.
                    val error = result?.error
                    when (error) {
                        // Success
                        0 -> {
                            loginWithEmail()
                        }

                        // Error Handling
                        // Invalid OTP
                        -9 -> {
                            // The code's text, such as "-9", becomes the Error message, so
                            // observers can tell code errors apart from HTTP failures, which carry
                            // the response message instead.
                            registerUserResponse.value = BaseResponse.Error(error.toString())
                            showAlert(R.string.sign_up_error_invalid_otp_description, R.string.sign_up_error_invalid_otp_title)
                        }

                        // Too many otp guesses
                        -10 -> {
                            registerUserResponse.value = BaseResponse.Error(error.toString())
                            showAlert(R.string.sign_up_error_otp_guess_exceeded_description, R.string.sign_up_error_otp_guess_exceeded_title)
                        }

                        // Expired otp
                        -11 -> {
                            registerUserResponse.value = BaseResponse.Error(error.toString())
                            showAlert(R.string.sign_up_error_expired_otp_description, R.string.sign_up_error_expired_otp_title)
                        }

                        // General Error
                        else -> {
                            registerUserResponse.value = BaseResponse.Error(response.message())
                            showAlert(R.string.general_error)
                        }
                    }
                } else {
                    registerUserResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                registerUserResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    private fun updateOTPState(code: String) {
        _otpState.update { otpState ->
            otpState.copy(code = code)
        }
    }

    private fun updateShouldResendState(shouldResend: Boolean) {
        _otpState.update { otpState ->
            otpState.copy(shouldResend = shouldResend)
        }
    }

    /**
     * A null title means the alert shows only a message; the code-specific errors pass both a
     * description and a title.
     */
    private fun showAlert(alertMsg: Int, alertTitle: Int? = null) {
        _otpState.update { otpState ->
            otpState.copy(showAlert = true, alertMsg = alertMsg, alertTitle = alertTitle)
        }
    }

    /**
     * Resets the message to 0 and the title to null, so no stale alert text stays in the state
     * once the alert is hidden.
     */
    fun dismissAlert() {
        _otpState.update { otpState ->
            otpState.copy(showAlert = false, alertMsg = 0, alertTitle = null)
        }
    }

    /**
     * Single entry point for submitting the code; the path depends on the flag set in init.
     */
    fun registerUser() {
        if (isUserAuthenticated) {
            updateAnonymousUser()
        } else {
            registerEmail()
        }
    }

    fun sendRegistrationCode() {
        // Resending is turned off before the request, so the option stays unavailable while the
        // request is in flight.
        updateShouldResendState(false)
        viewModelScope.launch {
            sendRegistrationOtpResponse.value = BaseResponse.Loading()
            try {
                val response = authRepository.sendRegistrationOtp(
                    SendRegistrationOtpRequest(
                        applicationId = "YOUR_CLIENT_ID",
                        email = otpState.value.email
                    )
                )
                // Same success rule as the other calls: a 2xx status, a body, and error 0.
                if (response.isSuccessful && response.body() != null && response.body()?.error == 0) {
                    val result = response.body()
                    sendRegistrationOtpResponse.value = BaseResponse.Success(result)
                    // The server's cooldown replaces the value given to updateRegistrationInfo,
                    // and the countdown below starts from it.
                    result?.let { response ->
                        _otpState.update { otpState ->
                            otpState.copy(resendCooldown = response.resendCooldownInSeconds)
                        }
                    }
                    startCountdown()
                } else {
                    sendRegistrationOtpResponse.value = BaseResponse.Error(response.message())
                    showAlert(R.string.general_error)
                }
            } catch (e: Exception) {
                sendRegistrationOtpResponse.value = BaseResponse.Error(e.message)
                showAlert(R.string.general_error)
            }
        }
    }

    /**
     * Lowers resendCooldown by one each second and sets shouldResend once it reaches zero or
     * below. For a cooldown of 3, the values go 2, 1, 0 over three seconds, and then resending is
     * allowed. A cooldown already at 0 or below allows resending at once.
     */
    fun startCountdown() {
        viewModelScope.launch {
            if (otpState.value.resendCooldown <= 0) {
                updateShouldResendState(true)
            } else {
                while (true) {
                    delay(1000)
                    _otpState.update { otpState ->
                        otpState.copy(resendCooldown = otpState.resendCooldown - 1)
                    }
                    if (otpState.value.resendCooldown <= 0) {
                        updateShouldResendState(true)
                        break
                    }
                }
            }
        }
    }

    /**
     * Stores the entered code unchanged, with no length or format check; it is sent only when
     * registerUser runs.
     */
    fun updateOTP(code: String) {
        updateOTPState(code)
    }

    fun updateRegistrationInfo(email: String, username: String, password: String, resendCooldown: Int) {
        // The password is kept and sent as its lowercase hex MD5 digest, hashed once so a retry
        // after a rejected code sends the same one
        val md = MessageDigest.getInstance("MD5").digest(password.toByteArray())
        // Each digest byte becomes two zero-padded lowercase hex digits, so 0x0a gives "0a" and
        // the byte -1 gives "ff". The 16-byte MD5 digest therefore becomes a 32-character string.
        _otpState.update {
            it.copy(
                email = email,
                username = username,
                password = md.joinToString("") { "%02x".format(it) },
                resendCooldown = resendCooldown
            )
        }
    }

    fun getOtpState(): StateFlow<OTPVerificationState> {
        return otpState
    }

    /**
     * Returns the mutable object itself, so a caller can also set values on it.
     */
    fun getRegisterUserResponse(): MutableLiveData<BaseResponse<Any?>> {
        return registerUserResponse
    }

    /**
     * Like the register response, this hands out the mutable object; its value is null until the
     * first code request starts.
     */
    fun getSendRegistrationOtpResponse(): MutableLiveData<BaseResponse<Any?>?> {
        return sendRegistrationOtpResponse
    }

}
