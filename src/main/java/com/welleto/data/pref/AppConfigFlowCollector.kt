/*
 * Turns each preferences snapshot into an AppConfig by parsing the JSON stored under APP_CONFIG.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class AppConfigFlowCollector(
    private val downstream: FlowCollector<AppConfig>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key makes fromJson return null, so the default AppConfig() is emitted instead.
        downstream.emit(
            Gson().fromJson<AppConfig>(value[DataStoreManager.APP_CONFIG], AppConfigTypeToken().type) ?: AppConfig()
        )
    }
}
