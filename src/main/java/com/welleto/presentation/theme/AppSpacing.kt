/*
 * Holds one scale of spacing sizes in Dp, rising from zero to 48 in declared order.
 */
package com.welleto.presentation.theme

import androidx.compose.ui.unit.Dp

/**
 * As a data class, copy can change single steps while the rest keep their defaults.
 */
data class AppSpacing(
    val none: Dp = Dp(0.0F),
    val extraExtraSmall: Dp = Dp(2.0F),
    val extraSmall: Dp = Dp(4.0F),
    val mediumSmall: Dp = Dp(6.0F),
    val small: Dp = Dp(8.0F),
    val normal: Dp = Dp(10.0F),
    val regular: Dp = Dp(12.0F),
    val extraRegular: Dp = Dp(16.0F),
    val medium: Dp = Dp(20.0F),
    val extraMedium: Dp = Dp(24.0F),
    val extraExtraMedium: Dp = Dp(36.0F),
    val extraLarge: Dp = Dp(48.0F),
)
