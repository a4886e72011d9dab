/*
 * The form a tip takes, coded 0 to 4 for Gson: text, gallery, url, video or contactUs.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class ETipType(val value: Int) {
    @SerializedName("0") text(0),
    @SerializedName("1") gallery(1),
    @SerializedName("2") url(2),
    @SerializedName("3") video(3),
    @SerializedName("4") contactUs(4)
}
