/*
 * Layout of an inspiration level: inLine at 0 or stacked at 1, as Gson reads it.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EInspirationLevelDisplayType(val value: Int) {
    @SerializedName("0") inLine(0),
    @SerializedName("1") stacked(1)
}
