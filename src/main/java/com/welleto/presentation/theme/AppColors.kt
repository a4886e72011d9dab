package com.welleto.presentation.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.welleto.presentation.theme.colorPalettes.CharBroilLight
import com.welleto.presentation.theme.colorPalettes.ColorPalette
import com.welleto.presentation.theme.colorPalettes.HapeQuadrillaLight
import com.welleto.presentation.theme.colorPalettes.JrInventorLight
import com.welleto.presentation.theme.colorPalettes.MakeItRealLight
import com.welleto.presentation.theme.colorPalettes.WelletoLight
import com.welleto.presentation.theme.colorPalettes.MarbleGeniusLight
import com.welleto.presentation.theme.colorPalettes.PixBrixLight
import com.welleto.presentation.theme.colorPalettes.PlusPlusLight
import com.welleto.presentation.theme.colorPalettes.ThreeDoodlerLight

/**
 * Data class to hold all color values of the app
 */
data class AppColors(
    val COLOR_BACKGROUND_SHAPE01: Color,
    val COLOR_BACKGROUND_SHAPE02: Color,
    val COLOR_BACKGROUND_SHAPE03: Color,
    val COLOR_SYSTEM_PRIMARY_100: Color,
    val COLOR_SYSTEM_PRIMARY_80: Color,
    val COLOR_SYSTEM_PRIMARY_60: Color,
    val COLOR_SYSTEM_PRIMARY_40: Color,
    val COLOR_SYSTEM_PRIMARY_20: Color,
    val COLOR_SYSTEM_PRIMARY_CONTRAST_100: Color,
    val COLOR_SYSTEM_PRIMARY_CONTRAST_80: Color,
    val COLOR_SYSTEM_PRIMARY_CONTRAST_60: Color,
    val COLOR_SYSTEM_PRIMARY_CONTRAST_40: Color,
    val COLOR_SYSTEM_PRIMARY_CONTRAST_20: Color,
    val COLOR_SYSTEM_SECONDARY_100: Color,
    val COLOR_SYSTEM_SECONDARY_80: Color,
    val COLOR_SYSTEM_SECONDARY_60: Color,
    val COLOR_SYSTEM_SECONDARY_40: Color,
    val COLOR_SYSTEM_SECONDARY_20: Color,
    val COLOR_SYSTEM_DISABLED_100: Color,
    val COLOR_SYSTEM_DISABLED_80: Color,
    val COLOR_SYSTEM_DISABLED_60: Color,
    val COLOR_SYSTEM_DISABLED_40: Color,
    val COLOR_SYSTEM_DISABLED_20: Color,
    val COLOR_SYSTEM_DISABLED_CONTRAST_100: Color,
    val COLOR_SYSTEM_DISABLED_CONTRAST_80: Color,
    val COLOR_SYSTEM_DISABLED_CONTRAST_60: Color,
    val COLOR_SYSTEM_DISABLED_CONTRAST_40: Color,
    val COLOR_SYSTEM_DISABLED_CONTRAST_20: Color,
    val COLOR_SYSTEM_SUCCESS_100: Color,
    val COLOR_SYSTEM_SUCCESS_80: Color,
    val COLOR_SYSTEM_SUCCESS_60: Color,
    val COLOR_SYSTEM_SUCCESS_40: Color,
    val COLOR_SYSTEM_SUCCESS_20: Color,
    val COLOR_SYSTEM_ERROR_100: Color,
    val COLOR_SYSTEM_ERROR_80: Color,
    val COLOR_SYSTEM_ERROR_60: Color,
    val COLOR_SYSTEM_ERROR_40: Color,
    val COLOR_SYSTEM_ERROR_20: Color,
    val COLOR_TEXT_MAIN_100: Color,
    val COLOR_TEXT_ACCENT_100: Color,
    val COLOR_PRIMARY_100: Color,
    val COLOR_PRIMARY_80: Color,
    val COLOR_PRIMARY_60: Color,
    val COLOR_PRIMARY_40: Color,
    val COLOR_PRIMARY_20: Color,
    val COLOR_PRIMARY_CONTRAST_100: Color,
    val COLOR_PRIMARY_CONTRAST_80: Color,
    val COLOR_PRIMARY_CONTRAST_60: Color,
    val COLOR_PRIMARY_CONTRAST_40: Color,
    val COLOR_PRIMARY_CONTRAST_20: Color,
    val COLOR_SECONDARY_100: Color,
    val COLOR_SECONDARY_CONTRAST_100: Color,
    val COLOR_ACCENT_100: Color,
    val COLOR_ACCENT_CONTRAST_100: Color,
    val COLOR_IMAGE_OVERLAY_PRIMARY_100: Color,
    val COLOR_IMAGE_OVERLAY_PRIMARY_80: Color,
    val COLOR_IMAGE_OVERLAY_PRIMARY_60: Color,
    val COLOR_IMAGE_OVERLAY_PRIMARY_40: Color,
    val COLOR_IMAGE_OVERLAY_PRIMARY_20: Color,
    val COLOR_IMAGE_OVERLAY_SECONDARY_100: Color,
    val COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY: Color,
    val COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY: Color,
    val COLOR_FAV_ACCENT: Color,
    val COLOR_CUSTOM_FEATURE_BACKGROUND: Color,
    val COLOR_CUSTOM_FEATURE_LABEL: Color,
    val COLOR_GUIDE_STAMP_STATUS_NEW: Color,
    val COLOR_GUIDE_STAMP_STATUS_SOON: Color,
    val COLOR_GUIDE_STAMP_STATUS_DISCONTINUED: Color,
    val COLOR_GUIDE_STAMP_STATUS_UPDATED: Color,
    val COLOR_GUIDE_STAMP_STATUS_LIMITED: Color,
    val COLOR_GUIDE_STAMP_STATUS_SEASONAL: Color,
    val COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE: Color,
    val COLOR_GUIDE_STAMP_STATUS_POPULAR: Color,
    val COLOR_GUIDE_STAMP_STATUS_ARCHIVED: Color,
    val COLOR_GUIDE_STAMP_STATUS_FEATURED: Color,
)


/**
 * CompositionLocal to provide colors throughout the app
 */
val LocalColors = staticCompositionLocalOf { getColors(isLightTheme = true) }

/**
 * Function to get the appropriate color palette based on flavor and theme
 */
fun getColors(flavor: String = "3Doodler", isLightTheme: Boolean): AppColors {
    // Matching is by case-sensitive substring, and the first branch that matches wins. A flavor
    // string that holds two keys gets the palette of whichever key is tested first, so reordering
    // the branches changes the result for such a flavor.
    val colorPalette: ColorPalette = when {
        // This key and "HapeJrInventor" share only the "Hape" prefix, and neither full key occurs
        // inside the other. A flavor carrying just one of them reaches its own branch whatever
        // order these two branches are in.
        flavor.contains("HapeQuadrilla") ->
            if (isLightTheme)
                HapeQuadrillaLight
            else
                HapeQuadrillaLight

        // The full "HapeJrInventor" text must appear in the flavor. A flavor that contains
        // "JrInventor" without the "Hape" prefix skips this branch.
        flavor.contains("HapeJrInventor") ->
            if (isLightTheme)
                JrInventorLight
            else
                JrInventorLight

        // A flavor containing "PlusPlus" together with either Hape key takes the Hape palette
        // instead, because those branches are tested before this one.
        flavor.contains("PlusPlus") ->
            if (isLightTheme)
                PlusPlusLight
            else
                PlusPlusLight

        // The fallback branch also uses this palette. A flavor naming "Welleto" and a flavor
        // matching no key at all therefore end up with identical colors.
        flavor.contains("Welleto") ->
            if (isLightTheme)
                WelletoLight
            else
                WelletoLight

        // Case-sensitive like every other key, so "Charbroil" with a lowercase b does not match
        // and falls through to the Welleto fallback.
        flavor.contains("CharBroil") ->
            if (isLightTheme)
                CharBroilLight
            else
                CharBroilLight

        // Tested before "3Doodler", "MakeItReal" and "MarbleGenius". A flavor holding this key and
        // one of those later keys gets the PixBrix palette.
        flavor.contains("PixBrix") ->
            if (isLightTheme)
                PixBrixLight
            else
                PixBrixLight

        // This key is the default flavor of this function, so calling getColors without a flavor,
        // as LocalColors does, selects ThreeDoodlerLight. A flavor such as "Welleto3Doodler" never
        // reaches this branch because the Welleto branch is tested earlier.
        flavor.contains("3Doodler") ->
            if (isLightTheme)
                ThreeDoodlerLight
            else
                ThreeDoodlerLight

        // Tested after "Welleto". A flavor containing both "Welleto" and "MakeItReal" gets the
        // Welleto palette, not this one.
        flavor.contains("MakeItReal") ->
            if (isLightTheme)
                MakeItRealLight
            else
                MakeItRealLight

        // Last named key before the fallback. It is reached only when none of the eight earlier
        // keys occurs anywhere in the flavor string.
        flavor.contains("MarbleGenius") ->
            if (isLightTheme)
                MarbleGeniusLight
            else
                MarbleGeniusLight

        else ->
            if (isLightTheme)
                // Any flavor that matches none of the keys above lands here. That includes an
                // empty string and a key written in a different letter case, such as "welleto" or
                // "PIXBRIX".
                WelletoLight
            else
                WelletoLight
    }


    // Create AppColors from selected palette
    return AppColors(
        COLOR_BACKGROUND_SHAPE01 = colorPalette.COLOR_BACKGROUND_SHAPE01,
        COLOR_BACKGROUND_SHAPE02 = colorPalette.COLOR_BACKGROUND_SHAPE02,
        COLOR_BACKGROUND_SHAPE03 = colorPalette.COLOR_BACKGROUND_SHAPE03,
        COLOR_SYSTEM_PRIMARY_100 = colorPalette.COLOR_SYSTEM_PRIMARY_100,
        COLOR_SYSTEM_PRIMARY_80 = colorPalette.COLOR_SYSTEM_PRIMARY_80,
        COLOR_SYSTEM_PRIMARY_60 = colorPalette.COLOR_SYSTEM_PRIMARY_60,
        COLOR_SYSTEM_PRIMARY_40 = colorPalette.COLOR_SYSTEM_PRIMARY_40,
        COLOR_SYSTEM_PRIMARY_20 = colorPalette.COLOR_SYSTEM_PRIMARY_20,
        COLOR_SYSTEM_PRIMARY_CONTRAST_100 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_100,
        COLOR_SYSTEM_PRIMARY_CONTRAST_80 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_80,
        COLOR_SYSTEM_PRIMARY_CONTRAST_60 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_60,
        COLOR_SYSTEM_PRIMARY_CONTRAST_40 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_40,
        COLOR_SYSTEM_PRIMARY_CONTRAST_20 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_20,
        COLOR_SYSTEM_SECONDARY_100 = colorPalette.COLOR_SYSTEM_SECONDARY_100,
        COLOR_SYSTEM_SECONDARY_80 = colorPalette.COLOR_SYSTEM_SECONDARY_80,
        COLOR_SYSTEM_SECONDARY_60 = colorPalette.COLOR_SYSTEM_SECONDARY_60,
        COLOR_SYSTEM_SECONDARY_40 = colorPalette.COLOR_SYSTEM_SECONDARY_40,
        COLOR_SYSTEM_SECONDARY_20 = colorPalette.COLOR_SYSTEM_SECONDARY_20,
        COLOR_SYSTEM_DISABLED_100 = colorPalette.COLOR_SYSTEM_DISABLED_100,
        COLOR_SYSTEM_DISABLED_80 = colorPalette.COLOR_SYSTEM_DISABLED_80,
        COLOR_SYSTEM_DISABLED_60 = colorPalette.COLOR_SYSTEM_DISABLED_60,
        COLOR_SYSTEM_DISABLED_40 = colorPalette.COLOR_SYSTEM_DISABLED_40,
        COLOR_SYSTEM_DISABLED_20 = colorPalette.COLOR_SYSTEM_DISABLED_20,
        COLOR_SYSTEM_DISABLED_CONTRAST_100 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_100,
        COLOR_SYSTEM_DISABLED_CONTRAST_80 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_80,
        COLOR_SYSTEM_DISABLED_CONTRAST_60 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_60,
        COLOR_SYSTEM_DISABLED_CONTRAST_40 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_40,
        COLOR_SYSTEM_DISABLED_CONTRAST_20 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_20,
        COLOR_SYSTEM_SUCCESS_100 = colorPalette.COLOR_SYSTEM_SUCCESS_100,
        COLOR_SYSTEM_SUCCESS_80 = colorPalette.COLOR_SYSTEM_SUCCESS_80,
        COLOR_SYSTEM_SUCCESS_60 = colorPalette.COLOR_SYSTEM_SUCCESS_60,
        COLOR_SYSTEM_SUCCESS_40 = colorPalette.COLOR_SYSTEM_SUCCESS_40,
        COLOR_SYSTEM_SUCCESS_20 = colorPalette.COLOR_SYSTEM_SUCCESS_20,
        COLOR_SYSTEM_ERROR_100 = colorPalette.COLOR_SYSTEM_ERROR_100,
        COLOR_SYSTEM_ERROR_80 = colorPalette.COLOR_SYSTEM_ERROR_80,
        COLOR_SYSTEM_ERROR_60 = colorPalette.COLOR_SYSTEM_ERROR_60,
        COLOR_SYSTEM_ERROR_40 = colorPalette.COLOR_SYSTEM_ERROR_40,
        COLOR_SYSTEM_ERROR_20 = colorPalette.COLOR_SYSTEM_ERROR_20,
        COLOR_TEXT_MAIN_100 = colorPalette.COLOR_TEXT_MAIN_100,
        COLOR_TEXT_ACCENT_100 = colorPalette.COLOR_TEXT_ACCENT_100,
        COLOR_PRIMARY_100 = colorPalette.COLOR_PRIMARY_100,
        COLOR_PRIMARY_80 = colorPalette.COLOR_PRIMARY_80,
        COLOR_PRIMARY_60 = colorPalette.COLOR_PRIMARY_60,
        COLOR_PRIMARY_40 = colorPalette.COLOR_PRIMARY_40,
        COLOR_PRIMARY_20 = colorPalette.COLOR_PRIMARY_20,
        COLOR_PRIMARY_CONTRAST_100 = colorPalette.COLOR_PRIMARY_CONTRAST_100,
        COLOR_PRIMARY_CONTRAST_80 = colorPalette.COLOR_PRIMARY_CONTRAST_80,
        COLOR_PRIMARY_CONTRAST_60 = colorPalette.COLOR_PRIMARY_CONTRAST_60,
        COLOR_PRIMARY_CONTRAST_40 = colorPalette.COLOR_PRIMARY_CONTRAST_40,
        COLOR_PRIMARY_CONTRAST_20 = colorPalette.COLOR_PRIMARY_CONTRAST_20,
        COLOR_SECONDARY_100 = colorPalette.COLOR_SECONDARY_100,
        COLOR_SECONDARY_CONTRAST_100 = colorPalette.COLOR_SECONDARY_CONTRAST_100,
        COLOR_ACCENT_100 = colorPalette.COLOR_ACCENT_100,
        COLOR_ACCENT_CONTRAST_100 = colorPalette.COLOR_ACCENT_CONTRAST_100,
        COLOR_IMAGE_OVERLAY_PRIMARY_100 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_100,
        COLOR_IMAGE_OVERLAY_PRIMARY_80 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_80,
        COLOR_IMAGE_OVERLAY_PRIMARY_60 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_60,
        COLOR_IMAGE_OVERLAY_PRIMARY_40 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_40,
        COLOR_IMAGE_OVERLAY_PRIMARY_20 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_20,
        COLOR_IMAGE_OVERLAY_SECONDARY_100 = colorPalette.COLOR_IMAGE_OVERLAY_SECONDARY_100,
        COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY = colorPalette.COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY,
        COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY = colorPalette.COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY,
        COLOR_FAV_ACCENT = colorPalette.COLOR_FAV_ACCENT,
        COLOR_CUSTOM_FEATURE_BACKGROUND = colorPalette.COLOR_CUSTOM_FEATURE_BACKGROUND,
        COLOR_CUSTOM_FEATURE_LABEL = colorPalette.COLOR_CUSTOM_FEATURE_LABEL,
        COLOR_GUIDE_STAMP_STATUS_NEW = colorPalette.COLOR_GUIDE_STAMP_STATUS_NEW,
        COLOR_GUIDE_STAMP_STATUS_SOON = colorPalette.COLOR_GUIDE_STAMP_STATUS_SOON,
        COLOR_GUIDE_STAMP_STATUS_DISCONTINUED = colorPalette.COLOR_GUIDE_STAMP_STATUS_DISCONTINUED,
        COLOR_GUIDE_STAMP_STATUS_UPDATED = colorPalette.COLOR_GUIDE_STAMP_STATUS_UPDATED,
        COLOR_GUIDE_STAMP_STATUS_LIMITED = colorPalette.COLOR_GUIDE_STAMP_STATUS_LIMITED,
        COLOR_GUIDE_STAMP_STATUS_SEASONAL = colorPalette.COLOR_GUIDE_STAMP_STATUS_SEASONAL,
        COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE = colorPalette.COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE,
        COLOR_GUIDE_STAMP_STATUS_POPULAR = colorPalette.COLOR_GUIDE_STAMP_STATUS_POPULAR,
        COLOR_GUIDE_STAMP_STATUS_ARCHIVED = colorPalette.COLOR_GUIDE_STAMP_STATUS_ARCHIVED,
        COLOR_GUIDE_STAMP_STATUS_FEATURED = colorPalette.COLOR_GUIDE_STAMP_STATUS_FEATURED,
    )
}
