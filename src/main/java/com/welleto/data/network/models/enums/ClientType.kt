/*
 * The only client kind, android, carries code 0 through Gson.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class ClientType(val value: Int) {
    @SerializedName("0") android(0)
}
