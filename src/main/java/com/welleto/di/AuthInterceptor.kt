/*
 * Stamps each OkHttp request with an Authorization bearer header holding the token read from
 * DataStoreManager at send time.
 */
package com.welleto.di

import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val dataStoreManager: DataStoreManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // intercept cannot suspend, so runBlocking blocks this network thread until first()
        // returns the currently stored value.
        val token = runBlocking { dataStoreManager.authInfo.first().token }

        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
    }
}
