/*
 * Declares the account and user endpoints for token refresh, loading app data, device
 * registration, registration by OTP or email, email login, password reset and account deletion.
 * Many of these calls reply with EmptyContractResponse, so their callers learn the outcome mostly
 * from the Response status.
 */
package com.welleto.data.network.services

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

interface AuthService {

    /**
     * Posts to Account/ rather than User/, as the email login call also does.
     */
    @POST("Account/RefreshToken")
    suspend fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Response<RefreshTokenResponse>

    @POST("User/GetUserAppData")
    suspend fun getUserAppData(@Body getUserAppDataRequest: GetUserAppDataRequest): Response<GetUserAppDataResponse>

    /**
     * Register and deregister send the same RegisterUserDeviceRequest type, so only the path
     * decides which action the server takes.
     */
    @POST("User/RegisterUserDevice")
    suspend fun registerUserDevice(@Body registerUserDeviceRequest: RegisterUserDeviceRequest): Response<EmptyContractResponse>

    @POST("User/DeregisterUserDevice")
    suspend fun deregisterUserDevice(@Body registerUserDeviceRequest: RegisterUserDeviceRequest): Response<EmptyContractResponse>

    @POST("User/SendRegistrationOtp")
    suspend fun sendRegistrationOtp(@Body sendRegistrationOtpRequest: SendRegistrationOtpRequest): Response<SendRegistrationOtpResponse>

    @POST("User/UpdateAnonymousUser")
    suspend fun updateAnonymousUser(@Body updateAnonymousUserRequest: UpdateAnonymousUserRequest): Response<EmptyContractResponse>

    /**
     * RegisterEmail and RegisterEmailUser take the same RegisterEmailRequest body and differ only
     * in path.
     */
    @POST("User/RegisterEmail")
    suspend fun registerEmail(@Body registerEmailRequest: RegisterEmailRequest): Response<EmptyContractResponse>

    @POST("User/RegisterEmailUser")
    suspend fun registerEmailUser(@Body registerEmailRequest: RegisterEmailRequest): Response<EmptyContractResponse>

    @POST("Account/LoginWithEmail")
    suspend fun loginWithEmail(@Body loginWithEmailRequest: LoginWithEmailRequest): Response<LoginWithEmailResponse>

    /**
     * Sends no body, query or path value, so nothing passed from here picks the user and the
     * request is built from the relative path alone.
     */
    @DELETE("User/DeleteUser")
    suspend fun deleteUser(): Response<EmptyContractResponse>

    @POST("User/ForgotPassword")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Response<EmptyContractResponse>
}
