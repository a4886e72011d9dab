/*
 * Sizing rule for a level's options, with Gson codes equal 0, fixed 1 and wrap 2.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EInspirationLevelOptionSizeStrategy(val value: Int) {
    @SerializedName("0") equal(0),
    @SerializedName("1") fixed(1),
    @SerializedName("2") wrap(2)
}
