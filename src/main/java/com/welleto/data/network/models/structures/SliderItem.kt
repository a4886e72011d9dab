/*
 * Points to one slider media item and flags whether it is a video.
 */
package com.welleto.data.network.models.structures

data class SliderItem(
    val url: String,
    val isVideo: Boolean
)
