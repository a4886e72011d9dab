package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * AuthInfoFlowCollector never emits null: a missing key gives the default AuthInfo().
 */
class AuthInfoFlow(
    private val upstream: Flow<Preferences>
) : Flow<AuthInfo> {
    override suspend fun collect(collector: FlowCollector<AuthInfo>) {
        upstream.collect(AuthInfoFlowCollector(collector))
    }
}
