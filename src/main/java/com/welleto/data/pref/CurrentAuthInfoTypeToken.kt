/*
 * Captures AuthInfo as a generic type so Gson can read it at runtime.
 */
package com.welleto.data.pref

import com.google.gson.reflect.TypeToken

class CurrentAuthInfoTypeToken : TypeToken<AuthInfo>()
