/*
 * Fetches inbox status through UserService with no arguments and returns the Retrofit Response
 * untouched.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.response.GetInboxStatusResponse
import com.welleto.data.network.services.UserService
import retrofit2.Response

class UserRepository(private val userService: UserService) {
    suspend fun getInboxStatus(): Response<GetInboxStatusResponse> {
        return userService.getInboxStatus()
    }
}
