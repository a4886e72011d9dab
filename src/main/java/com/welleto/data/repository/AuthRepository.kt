/*
 * Wraps AuthService in a thin suspend layer for account, login, token, registration and device
 * calls. Every method passes its argument through to the service call of matching purpose and
 * returns the raw Retrofit Response unchanged. The whole request object is forwarded as one
 * argument, and nothing is unpacked, validated or cached here. Success checks and exception
 * handling are left to callers. Several calls return EmptyContractResponse, so for them only the
 * status and headers of the Response carry results.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.ForgotPasswordRequest
import com.welleto.data.network.models.request.GetUserAppDataRequest
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.request.RefreshTokenRequest
import com.welleto.data.network.models.request.RegisterEmailRequest
import com.welleto.data.network.models.request.RegisterUserDeviceRequest
import com.welleto.data.network.models.request.SendRegistrationOtpRequest
import com.welleto.data.network.models.request.UpdateAnonymousUserRequest
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.GetUserAppDataResponse
import com.welleto.data.network.models.response.LoginWithEmailResponse
import com.welleto.data.network.models.response.RefreshTokenResponse
import com.welleto.data.network.models.response.SendRegistrationOtpResponse
import com.welleto.data.network.services.AuthService

import retrofit2.Response

class AuthRepository(private val authService: AuthService) {
    /**
     * Takes no arguments and calls the service's deleteUser; nothing in this call names which
     * account is deleted.
     */
    suspend fun deleteUserAccount(): Response<EmptyContractResponse> {
        return authService.deleteUser()
    }

    /**
     * Deregistration reuses RegisterUserDeviceRequest, so the same request shape is built to add
     * or remove a device.
     */
    suspend fun deregisterUserDevice(registerUserDeviceRequest: RegisterUserDeviceRequest): Response<EmptyContractResponse> {
        return authService.deregisterUserDevice(registerUserDeviceRequest)
    }

    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Response<EmptyContractResponse> {
        return authService.forgotPassword(forgotPasswordRequest)
    }

    suspend fun getUserAppData(getUserAppDataRequest: GetUserAppDataRequest): Response<GetUserAppDataResponse> {
        return authService.getUserAppData(getUserAppDataRequest)
    }

    /**
     * The LoginWithEmailResponse is returned as received; storing any credentials from it is up to
     * the caller.
     */
    suspend fun loginWithEmail(loginWithEmailRequest: LoginWithEmailRequest): Response<LoginWithEmailResponse> {
        return authService.loginWithEmail(loginWithEmailRequest)
    }

    /**
     * The refreshed credentials come back in the Response body untouched, and this class keeps no
     * copy of them.
     */
    suspend fun refreshToken(refreshTokenRequest: RefreshTokenRequest): Response<RefreshTokenResponse> {
        return authService.refreshToken(refreshTokenRequest)
    }

    suspend fun registerEmail(registerEmailRequest: RegisterEmailRequest): Response<EmptyContractResponse> {
        return authService.registerEmail(registerEmailRequest)
    }

    /**
     * Takes the same RegisterEmailRequest type as registerEmail but calls the service's separate
     * registerEmailUser, so both methods accept the same request shape.
     */
    suspend fun registerEmailUser(registerEmailUserRequest: RegisterEmailRequest): Response<EmptyContractResponse> {
        return authService.registerEmailUser(registerEmailUserRequest)
    }

    suspend fun registerUserDevice(registerUserDeviceRequest: RegisterUserDeviceRequest): Response<EmptyContractResponse> {
        return authService.registerUserDevice(registerUserDeviceRequest)
    }

    /**
     * Unlike the other registration calls, this returns a typed body, SendRegistrationOtpResponse,
     * rather than EmptyContractResponse.
     */
    suspend fun sendRegistrationOtp(sendRegistrationOtpRequest: SendRegistrationOtpRequest): Response<SendRegistrationOtpResponse> {
        return authService.sendRegistrationOtp(sendRegistrationOtpRequest)
    }

    suspend fun updateAnonymousUser(updateAnonymousUserRequest: UpdateAnonymousUserRequest): Response<EmptyContractResponse> {
        return authService.updateAnonymousUser(updateAnonymousUserRequest)
    }
}
