/*
 * Merges a partial auth update into the AuthInfo JSON stored under one preferences key: the record
 * is read, rebuilt and written back, and each null argument keeps its stored value, so passing
 * null can never clear a field.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

internal fun updateAuthInfo(
    pref: MutablePreferences,
    token: String? = null,
    expire: Long? = null,
    refreshToken: String? = null,
    isUserRegistered: Boolean? = null,
    isExternalRegistration: Boolean? = null,
    externalRegistrationUrl: String? = null,
    permissions: List<String>? = null,
) {
    val now = Date().time / 1000
    // A missing key gives Gson a null string, which yields null, so the first update starts from a
    // default AuthInfo.
    val currentInfo = Gson().fromJson<AuthInfo>(
        pref[DataStoreManager.AUTH_INFO],
        object : TypeToken<AuthInfo>() {}.type
    ) ?: AuthInfo()

    // The arguments are positional, so their order must match the AuthInfo constructor.
    AuthInfo(
        token ?: currentInfo.token,
        // time of this update, in seconds
        now,
        expire ?: currentInfo.expire,
        refreshToken ?: currentInfo.refreshToken,
        isUserRegistered ?: currentInfo.isUserRegistered,
        // true when either the new or the stored token is present
        !token.isNullOrEmpty() || !currentInfo.token.isNullOrEmpty(),
        isExternalRegistration ?: currentInfo.isExternalRegistration,
        externalRegistrationUrl ?: currentInfo.externalRegistrationUrl,
        permissions ?: currentInfo.permissions
    ).run {
        pref[DataStoreManager.AUTH_INFO] = Gson().toJson(this)
    }
}
