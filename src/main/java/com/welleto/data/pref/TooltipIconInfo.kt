/*
 * Pairs an icon URL with its original width and height.
 */
package com.welleto.data.pref

data class TooltipIconInfo(
    val url: String,
    val originalWidth: Int,
    val originalHeight: Int
)
