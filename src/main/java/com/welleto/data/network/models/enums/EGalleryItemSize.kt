/*
 * Gallery item size: small at 0 or large at 1, mapped by Gson.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EGalleryItemSize(val value: Int) {
    @SerializedName("0") small(0),
    @SerializedName("1") large(1)
}
