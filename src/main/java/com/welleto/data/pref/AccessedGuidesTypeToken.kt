/*
 * Gson type token that keeps the generic Map<String, Int> type for parsing.
 */
package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

class AccessedGuidesTypeToken : TypeToken<Map<String, Int>>()
