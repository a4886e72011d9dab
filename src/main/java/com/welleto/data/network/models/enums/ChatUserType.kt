/*
 * Chat author kinds; Gson maps JSON 0 and 1 through @SerializedName, and value repeats the code.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class ChatUserType(val value: Int) {
    @SerializedName("0") user(0),
    @SerializedName("1") support(1)
}
