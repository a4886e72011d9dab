/*
 * Provides and reads the theme values. The AppTheme function puts a color set, spacing and
 * typography into the composition around its content, passing getColors the inverse of darkTheme.
 * The AppTheme object's getters return the nearest provided values. Without a provider above,
 * spacing and typography fall back to default instances.
 */
package com.welleto.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalSpacing = staticCompositionLocalOf { AppSpacing() }

val LocalTypography = staticCompositionLocalOf { AppTypography() }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalColors provides getColors(isLightTheme = !darkTheme),
        LocalSpacing provides AppSpacing(),
        LocalTypography provides AppTypography(),
        content = content
    )
}

object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val spacing: AppSpacing
        @Composable
        @ReadOnlyComposable
        get() = LocalSpacing.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
