/*
 * Parses the JSON under AUTH_INFO in each preferences snapshot into an AuthInfo; a missing key
 * makes fromJson return null, which yields AuthInfo().
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class AuthInfoFlowCollector(
    private val downstream: FlowCollector<AuthInfo>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            Gson().fromJson<AuthInfo>(value[DataStoreManager.AUTH_INFO], AuthInfoTypeToken().type) ?: AuthInfo()
        )
    }
}
