/*
 * Adapts a preferences flow into an AppConfig flow: each collect wraps the collector in
 * AppConfigFlowCollector and collects upstream.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppConfigFlow(
    private val upstream: Flow<Preferences>
) : Flow<AppConfig> {
    override suspend fun collect(collector: FlowCollector<AppConfig>) {
        upstream.collect(AppConfigFlowCollector(collector))
    }
}
