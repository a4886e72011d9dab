/*
 * Adapts a preferences flow into a SettingsData flow: each collect wraps the collector in
 * SettingsFlowCollector and collects upstream.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlow(
    private val upstream: Flow<Preferences>
) : Flow<SettingsData> {
    override suspend fun collect(collector: FlowCollector<SettingsData>) {
        upstream.collect(SettingsFlowCollector(collector))
    }
}
