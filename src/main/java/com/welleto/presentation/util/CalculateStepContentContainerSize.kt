package com.welleto.presentation.util

import androidx.compose.ui.unit.Density

import com.welleto.data.network.models.structures.ContainerSize

/**
 * Height always follows the screen width, while width follows the screen height capped at
 * widthLimit, so the result need not stay 4:3.
 */
fun calculateStepContentContainerSize(
    screenWidthPx: Float,
    screenHeightPx: Float,
    density: Density, // Inject Density here
    originalWidth: Int = 1024,
    originalHeight: Int = 768,
    widthLimit: Float = 0.691f // Screen width limit factor
): ContainerSize {
    // Maximum width as a fraction of the screen width
    val maxWidthPx = screenWidthPx * widthLimit
    val originalWidthF = originalWidth.toFloat()
    val originalHeightF = originalHeight.toFloat()

    // Calculate the scaled width based on the image height to fit the screen height
    val scaledWidthPxHeight = originalWidthF * (screenHeightPx / originalHeightF)
    // Calculate the scaled height based on the image width to fit the screen width
    val scaledHeightPxWidth = originalHeightF * (screenWidthPx / originalWidthF)
    val scaledHeightDP = with(density) { scaledHeightPxWidth.toDp() }

    // Determine whether to use the max width or the scaled width
    val adjustedWidthDP = if (with(density) { scaledWidthPxHeight.toDp() } > with(density) { maxWidthPx.toDp() }) {
        with(density) { maxWidthPx.toDp() }
    } else {
        with(density) { scaledWidthPxHeight.toDp() }
    }

    return ContainerSize(adjustedWidthDP, scaledHeightDP)
}
