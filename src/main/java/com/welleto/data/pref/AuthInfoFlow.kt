package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Typed nullable, but AuthInfoFlowCollector never emits null to its collector.
 */
class AuthInfoFlow(
    private val upstream: Flow<MutablePreferences>
) : Flow<AuthInfo?> {
    override suspend fun collect(collector: FlowCollector<AuthInfo?>) {
        upstream.collect(AuthInfoFlowCollector(collector))
    }
}
