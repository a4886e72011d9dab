/*
 * Title text alignment sent by the server: left 0, center 1, right 2.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class TitleTextAlignType(val value: Int) {
    @SerializedName("0") left(0),
    @SerializedName("1") center(1),
    @SerializedName("2") right(2)
}
