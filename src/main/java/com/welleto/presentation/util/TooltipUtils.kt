/*
 * Converts a tip's reference-canvas coordinates into Dp offsets inside the actual container,
 * preloads tip icons to learn their intrinsic sizes, and decides which tips can be shown.
 * shouldShowTip is the shared gate: only tips that pass it get icons loaded. Icon results are
 * reported through callbacks rather than returned.
 */
package com.welleto.presentation.util

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.welleto.data.network.models.enums.ETipType
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.pref.TooltipIconInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun calculateTooltipPosition(tip: PositionTipDto, containerSize: IntSize, density: Density): Pair<Dp, Dp> {
    // Tip coordinates are given on a 1024x768 reference canvas
    val normalizedX = tip.x / AppConstants.GUIDE_IMAGE_WIDTH
    val normalizedY = tip.y / AppConstants.GUIDE_IMAGE_HEIGHT

    // The reference-canvas ratio is scaled to the container's pixel size, then converted to Dp
    // with the given density; for example, 400 px at density 2.0 becomes 200 dp.
    val xDp = with(density) { (normalizedX * containerSize.width).toDp() }
    val yDp = with(density) { (normalizedY * containerSize.height).toDp() }

    return Pair(xDp, yDp)
}

suspend fun preloadTooltipIcons(
    stepTips: List<PositionTipDto>?,
    context: android.content.Context,
    onPreloadingStateChanged: (Boolean) -> Unit,
    onIconInfoLoaded: (Map<Int, TooltipIconInfo>) -> Unit
) {
    // A null or empty list returns before either callback fires, so no loading state and no map
    // are reported.
    if (stepTips.isNullOrEmpty()) {
        return
    }

    onPreloadingStateChanged(true)

    val iconInfoMap = mutableMapOf<Int, TooltipIconInfo>()
    // Icons load one after another on the IO dispatcher; the callbacks after this block run back
    // on the caller's context.
    withContext(Dispatchers.IO) {
        stepTips.forEachIndexed { index, tip ->
            if (!tip.imageUrl.isNullOrEmpty() && shouldShowTip(tip)) {
                try {
                    val imageLoader = ImageLoader.Builder(context).build()
                    val request = ImageRequest.Builder(context)
                        .data(tip.imageUrl)
                        .allowHardware(false)
                        .build()

                    val result = imageLoader.execute(request)

                    when (result) {
                        is coil.request.SuccessResult -> {
                            val drawable = result.drawable
                            val width = drawable.intrinsicWidth
                            val height = drawable.intrinsicHeight
                            // The key is the tip's position in stepTips, so skipped tips,
                            // ErrorResult and thrown failures leave gaps rather than shifting
                            // later entries.
                            iconInfoMap[index] = TooltipIconInfo(
                                url = tip.imageUrl,
                                originalWidth = width,
                                originalHeight = height
                            )
                        }
                        is coil.request.ErrorResult -> {}
                    }
                } catch (e: Exception) {
                    // Ignore errors for individual icons
                }
            }
        }
    }

    // The map is delivered before the loading flag is cleared.
    onIconInfoLoaded(iconInfoMap)
    onPreloadingStateChanged(false)
}

fun shouldShowTip(tip: PositionTipDto): Boolean {
    return when (tip.type) {
        ETipType.gallery, ETipType.text -> {
            // This guard must come before tipData[0], which would otherwise throw on an empty
            // list; only the first entry is ever checked.
            if (tip.tipData.isEmpty()) {
                return false
            }
            val tipData = tip.tipData[0]
            tipData.tipText?.isNotEmpty() == true ||
            tipData.tipResource?.url?.isNotEmpty() == true
        }
        ETipType.url -> {
            !tip.url.isNullOrEmpty()
        }

        ETipType.video -> true
        else -> false
    }
}
