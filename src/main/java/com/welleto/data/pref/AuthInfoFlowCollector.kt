package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class AuthInfoFlowCollector(
    private val downstream: FlowCollector<AuthInfo>
) : FlowCollector<MutablePreferences> {
    override suspend fun emit(value: MutablePreferences) {
        // Gson returns null for a null string, so a missing key emits the default AuthInfo().
        downstream.emit(
            Gson().fromJson<AuthInfo>(value[DataStoreManager.AUTH_INFO], AuthInfoTypeToken().type) ?: AuthInfo()
        )
    }
}
