/*
 * Enumerates guide stamp statuses coded 0 to 9. Gson maps each constant through its SerializedName
 * digits, which equal value, and an unknown code deserializes to null.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EGuideStampStatus(val value: Int) {
    @SerializedName("0") Discontinued(0),
    @SerializedName("1") New(1),
    @SerializedName("2") Updated(2),
    @SerializedName("3") Limited(3),
    @SerializedName("4") Popular(4),
    @SerializedName("5") Seasonal(5),
    @SerializedName("6") Exclusive(6),
    @SerializedName("7") Featured(7),
    @SerializedName("8") ComingSoon(8),
    @SerializedName("9") Archived(9),
}
