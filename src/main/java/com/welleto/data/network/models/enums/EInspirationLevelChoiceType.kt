/*
 * Whether an inspiration level allows picking a single option (0) or multiple options (1).
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EInspirationLevelChoiceType(val value: Int) {
    @SerializedName("0") single(0),
    @SerializedName("1") multiple(1)
}
