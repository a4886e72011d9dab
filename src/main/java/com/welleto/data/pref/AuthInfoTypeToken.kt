package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

/**
 * Gson type token that keeps the AuthInfo type for fromJson calls.
 */
class AuthInfoTypeToken : TypeToken<AuthInfo>()
