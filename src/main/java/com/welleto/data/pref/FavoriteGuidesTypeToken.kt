/*
 * Captures the List<String> type so Gson can parse favorite-guides JSON lists.
 */
package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

class FavoriteGuidesTypeToken : TypeToken<List<String>>()
