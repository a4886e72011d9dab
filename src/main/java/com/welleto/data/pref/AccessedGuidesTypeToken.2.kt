package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the Map<String, Int> type for Gson despite erasure.
 */
class AccessedGuidesTypeToken : TypeToken<Map<String, Int>>()
