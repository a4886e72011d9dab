/*
 * Holds two course map enums in one class: the map item type, whose only constant is lesson at 0,
 * and the visual size, small at 0 or large at 1.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

class CourseServiceEnums {
    enum class EMapItemType(val value: Int) {
        @SerializedName("0") lesson(0)
    }

    enum class EMapItemVisualSizeType(val value: Int) {
        @SerializedName("0") small(0),
        @SerializedName("1") large(1)
    }
}
