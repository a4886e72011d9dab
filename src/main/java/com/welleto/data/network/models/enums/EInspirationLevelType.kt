/*
 * What a level's options show: a color, an image, a label, or a label paired with a color or an
 * image, coded 0 to 4.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EInspirationLevelType(val value: Int) {
    @SerializedName("0") color(0),
    @SerializedName("1") image(1),
    @SerializedName("2") label(2),
    @SerializedName("3") label_and_color(3),
    @SerializedName("4") label_and_image(4)
}
