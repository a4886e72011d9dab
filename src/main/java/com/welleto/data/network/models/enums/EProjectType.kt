/*
 * The only project kind, image, which Gson maps from code 0.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EProjectType(val value: Int) {
    @SerializedName("0") image(0)
}
