/*
 * Media kind of a resource, with Gson codes 0 to 3: image, video, automaticVideo, webPage.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class ResourceType(val value: Int) {
    @SerializedName("0") image(0),
    @SerializedName("1") video(1),
    @SerializedName("2") automaticVideo(2),
    @SerializedName("3") webPage(3)
}
