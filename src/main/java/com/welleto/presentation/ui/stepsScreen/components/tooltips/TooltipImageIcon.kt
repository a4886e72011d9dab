/*
 * Places a clickable remote image at an absolute offset, sized so it keeps the aspect ratio of the
 * icon's original dimensions. The thumbnail's pixel size arrives packed in one Long, with width in
 * the high 32 bits and height in the low 32 bits. The tip's width and height, as fractions of the
 * guide frame, are mapped onto that thumbnail. The pixel box is converted to dp with the supplied
 * density, and the image is loaded into it with Coil.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.pref.TooltipIconInfo
import com.welleto.presentation.util.AppConstants

@Composable
fun TooltipImageIcon(
    tip: PositionTipDto,
    iconInfo: TooltipIconInfo,
    offsetX: Dp,
    offsetY: Dp,
    thumbnailSizePx: Long,
    density: Density,
    onTooltipClick: () -> Unit
) {
    val context = LocalContext.current

    // Clamping to 1 keeps the division below finite when the stored original width or height is
    // zero or negative.
    val naturalW = maxOf(iconInfo.originalWidth, 1)
    val naturalH = maxOf(iconInfo.originalHeight, 1)
    val aspectRatio = naturalH.toFloat() / naturalW.toFloat()  // > 1 for portrait, < 1 for landscape

    // Scale relative to a 1024x768 reference frame. Only dimensions explicitly set in the tip are considered.
    val hasTooltipUrl = !tip.imageUrl.isNullOrEmpty()
    // Takes the thumbnail width from the high 32 bits and scales it by the tip width's share of
    // the guide width. It is used only when the tip has an image URL and a positive width.
    val scaleFromWidth: Float? = if (hasTooltipUrl && tip.width > 0f) {
        (thumbnailSizePx shr 32).toInt() * (tip.width / AppConstants.GUIDE_IMAGE_WIDTH)
    } else null
    // Takes the thumbnail height from the low 32 bits and scales it by the tip height's share of
    // the guide height.
    val scaleFromHeight: Float? = if (hasTooltipUrl && tip.height > 0f) {
        (thumbnailSizePx and 0xFFFFFFFFL).toInt() * (tip.height / AppConstants.GUIDE_IMAGE_HEIGHT)
    } else null
    val (widthPx, heightPx) = when {
        // With both limits set, the icon is fitted inside them. For example, width 200, height
        // limit 250 and ratio 1.5 give a scaled height of 300, which exceeds 250, so the size
        // becomes about 166.7 by 250.
        scaleFromWidth != null && scaleFromHeight != null -> {
            val scaledHeight = scaleFromWidth * aspectRatio
            if (scaledHeight <= scaleFromHeight) Pair(scaleFromWidth, scaledHeight)
            else Pair(scaleFromHeight / aspectRatio, scaleFromHeight)
        }
        // With only one limit set, the other side follows from the aspect ratio.
        scaleFromWidth != null -> Pair(scaleFromWidth, scaleFromWidth * aspectRatio)
        scaleFromHeight != null -> Pair(scaleFromHeight / aspectRatio, scaleFromHeight)
        else -> {
            // No size set in the tip: derive the width from the icon's original width.
            val defWidth = (thumbnailSizePx shr 32).toInt().toFloat() * (naturalW.toFloat() / AppConstants.GUIDE_IMAGE_WIDTH)
            // The original width is read as a size in the guide frame, so an icon half the frame's
            // width spans half the thumbnail's width.
            Pair(defWidth, defWidth * aspectRatio)
        }
    }

    // Size modifiers take dp, so the pixel values are converted with the density passed in rather
    // than the ambient one.
    val sizeWDp = with(density) { widthPx.toDp() }
    val sizeHDp = with(density) { heightPx.toDp() }

    // absoluteOffset ignores layout direction, so the offset is measured from the left in both LTR
    // and RTL layouts.
    Box(
        modifier = Modifier
            .absoluteOffset(x = offsetX, y = offsetY)
            .size(width = sizeWDp, height = sizeHDp),
        contentAlignment = Alignment.TopStart
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // With ContentScale.Fit, a fetched image whose ratio differs from iconInfo is letterboxed
        // inside the box. indication = null removes the press ripple, and Role.Button still
        // reports the icon as a button to accessibility services.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(tip.imageUrl)
                .transitionFactory(CrossfadeTransition.Factory(100))
                .build(),
            contentDescription = "tooltip icon",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button,
                    onClick = onTooltipClick
                )
        )
    }
}
