/*
 * Builds a Roboto font family from three bundled font files and defines named text styles on top
 * of it. Each style pairs a weight with a size in sp.
 */
package com.welleto.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.welleto.R

/**
 * Each weight maps to its own resource file, and the styles below ask only for these three
 * weights.
 */
val robotoFontFamily = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_semibold, FontWeight.W600),
    Font(R.font.roboto_bold, FontWeight.W700)
)

/**
 * Sizes run from 12 sp to 64 sp. button and accentSmall have the same values (W600, 16 sp).
 * toolTip and label differ only in weight at 24 sp. As a data class, copy can replace one style
 * and keep the rest.
 */
data class AppTypography(
    val small: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    ),
    val regular: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    val button: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp
    ),
    val accentSmall: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp
    ),
    val toolTip: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp
    ),
    val label: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 24.sp
    ),
    val headingSmall: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 32.sp
    ),
    val headingBig: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W700,
        fontSize = 40.sp
    ),
    val headingLarge: TextStyle = TextStyle(
        fontFamily = robotoFontFamily,
        fontWeight = FontWeight.W700,
        fontSize = 64.sp
    ),
)
