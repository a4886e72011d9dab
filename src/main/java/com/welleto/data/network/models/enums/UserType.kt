/*
 * Account kind sent by the server: adult 0, child 1, guest 2.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class UserType(val value: Int) {
    @SerializedName("0") adult(0),
    @SerializedName("1") child(1),
    @SerializedName("2") guest(2)
}
