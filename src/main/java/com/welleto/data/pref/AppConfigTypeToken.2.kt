package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the AppConfig type for Gson to read into.
 */
class AppConfigTypeToken : TypeToken<AppConfig>()
