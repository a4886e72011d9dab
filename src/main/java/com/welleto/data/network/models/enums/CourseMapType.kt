/*
 * The single course map kind, default, which Gson maps from code 0.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class CourseMapType(val value: Int) {
    @SerializedName("0") default(0)
}
