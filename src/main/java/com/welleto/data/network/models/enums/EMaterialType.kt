/*
 * A lesson supply entry is either a material (0) or a tool (1).
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EMaterialType(val value: Int) {
    @SerializedName("0") material(0),
    @SerializedName("1") tool(1)
}
