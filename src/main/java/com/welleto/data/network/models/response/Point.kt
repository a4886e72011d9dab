/*
 * An integer x and y pair, Java-serializable like the other response models.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class Point(
    val x: Int,
    val y: Int
) : Serializable
