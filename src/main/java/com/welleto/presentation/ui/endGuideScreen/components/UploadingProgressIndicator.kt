/*
 * Shows a 145 dp ring that fills from 0 to 1 over about five seconds, above three dots that pulse
 * in turn. loadProgress writes into a remembered float state from an effect keyed on the view
 * model's isLoading flag, and calls updateIsLoading(false) when the loop ends. All three dots
 * share one infinite transition.
 */
package com.welleto.presentation.ui.endGuideScreen.components

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.endGuideScreen.EndGuideViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws a 12 dp circle in the overlay color at the given alpha; the box has no content, so only
 * its background shows.
 */
@Composable
fun Dot(
    alpha: Float
) {
    Box(
        modifier = Modifier
            .size(12.dp)
            .background(
                AppTheme.colors.color_image_overlay_secondary_100.copy(alpha = alpha),
                CircleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {}
}

@Composable
fun UploadingProgressIndicator(
    model: EndGuideViewModel = hiltViewModel()
) {

    val state = model.endGuideState.collectAsState()

    var currentProgress = remember { mutableFloatStateOf(0f) }
    val scope = rememberCoroutineScope()

    val infiniteTransition = rememberInfiniteTransition("dots infinite transition")

    // Rests at alpha, rises linearly to 1f over duration ms from delay, falls back by delay +
    // 2*duration, then holds until the 4*duration cycle ends. For 500 and delay 1000: 0.4 until
    // 1000 ms, 1f at 1500, back to 0.4 at 2000.
    @Composable
    fun animateAlphaWithDelay(
        alpha: Float,
        duration: Int,
        delay: Int
    ) =
        infiniteTransition.animateFloat(
            initialValue = alpha,
            targetValue = alpha,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = duration * 4
                    alpha at delay with LinearEasing
                    1f at delay + duration with LinearEasing
                    alpha at 2 * duration + delay
                },
            ),
            label = "change dots opacity transition"
        )

    // Starts are 500 ms apart in a 2000 ms cycle, so the dots peak at 500, 1000 and 1500 ms; the
    // values are alphas despite the names.
    val scale1 = animateAlphaWithDelay(0.4f, 500, 0)
    val scale2 = animateAlphaWithDelay(0.4f, 500, 500)
    val scale3 = animateAlphaWithDelay(0.4f, 500, 1000)

    LaunchedEffect(state.value.isLoading) {
        // The job belongs to the remembered composition scope, not to the effect's own coroutine.
        scope.launch {
            loadProgress {
                currentProgress.value = it
            }
            // Runs only after all 100 steps have completed.
            model.updateIsLoading(false)
        }
    }


    Column(
        modifier = Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // The lambda reads the progress state when the indicator draws; the transparent track
            // leaves only the filled arc visible.
            CircularProgressIndicator(
                progress = {
                    currentProgress.value
                },
                modifier = Modifier
                    .widthIn(min = 145.dp, max = 145.dp)
                    .heightIn(min = 145.dp, max = 145.dp),
                color = AppTheme.colors.color_image_overlay_secondary_100,
                trackColor = Color.Transparent,
                strokeWidth = 8.dp,
                strokeCap = StrokeCap.Round,
                gapSize = 0.dp
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Dot(scale1.value)
            Dot(scale2.value)
            Dot(scale3.value)
        }
    }
}

/**
 * Emits 100 steps of 0.01, from 0.01 up to 1.0, with 50 ms between steps, so a run takes about
 * five seconds; delay also lets a cancelled caller stop between steps.
 */
suspend fun loadProgress(
    updateProgress: (Float) -> Unit
) {
    for (i in 1..100) {
        updateProgress(i.toFloat() / 100)
        delay(50)
    }
}
