/*
 * Defines shared 300 ms screen transitions: a horizontal slide pair and a fade pair.
 */
package com.welleto.presentation.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

/**
 * The offset lambda receives the full width, so the screen starts one whole width off to the
 * right.
 */
val slideInAnim: EnterTransition = slideInHorizontally(
    animationSpec = tween(300),
) { it } // Slides in from the right

/**
 * A negative full width ends the exit one whole screen to the left.
 */
val slideOutAnim: ExitTransition = slideOutHorizontally(
    animationSpec = tween(300),
) { -it } // Slides out to the left

val fadeInAnim: EnterTransition = fadeIn(
    animationSpec = tween(300),
) // Fades in

val fadeOutAnim: ExitTransition = fadeOut(
    animationSpec = tween(300),
) // Fades out
