package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlow(
    private val upstream: Flow<MutablePreferences>
) : Flow<SettingsData> {
    /**
     * Maps each upstream preferences snapshot to one SettingsData, preserving order.
     */
    override suspend fun collect(collector: FlowCollector<SettingsData>) {
        upstream.collect(SettingsFlowCollector(collector))
    }
}
