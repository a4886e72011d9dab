/*
 * Gson type token that keeps the AppConfig type for fromJson calls.
 */
package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

class AppConfigTypeToken : TypeToken<AppConfig>()
