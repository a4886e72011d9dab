/*
 * Builds the color set the Compose UI draws with by choosing one ColorPalette from a flavor string
 * and copying every one of its constants into an AppColors value. getColors tests the flavor
 * against fixed substring keys from top to bottom. The first key found decides the palette, and a
 * flavor with no key gets WelletoLight. LocalColors is a static CompositionLocal whose default is
 * getColors called with no flavor, so a composable that reads it with no provider above it gets
 * the 3Doodler palette. In every branch both arms of the isLightTheme check return the same
 * palette, so the result depends only on the flavor. Adding a color takes three matching edits: a
 * new AppColors field, the matching ColorPalette member, and one more line in the final
 * constructor call.
 */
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
    val color_background_shape01: Color,
    val color_background_shape02: Color,
    val color_background_shape03: Color,
    val color_system_primary_100: Color,
    val color_system_primary_80: Color,
    val color_system_primary_60: Color,
    val color_system_primary_40: Color,
    val color_system_primary_20: Color,
    val color_system_primary_contrast_100: Color,
    val color_system_primary_contrast_80: Color,
    val color_system_primary_contrast_60: Color,
    val color_system_primary_contrast_40: Color,
    val color_system_primary_contrast_20: Color,
    val color_system_secondary_100: Color,
    val color_system_secondary_80: Color,
    val color_system_secondary_60: Color,
    val color_system_secondary_40: Color,
    val color_system_secondary_20: Color,
    val color_system_disabled_100: Color,
    val color_system_disabled_80: Color,
    val color_system_disabled_60: Color,
    val color_system_disabled_40: Color,
    val color_system_disabled_20: Color,
    val color_system_disabled_contrast_100: Color,
    val color_system_disabled_contrast_80: Color,
    val color_system_disabled_contrast_60: Color,
    val color_system_disabled_contrast_40: Color,
    val color_system_disabled_contrast_20: Color,
    val color_system_success_100: Color,
    val color_system_success_80: Color,
    val color_system_success_60: Color,
    val color_system_success_40: Color,
    val color_system_success_20: Color,
    val color_system_error_100: Color,
    val color_system_error_80: Color,
    val color_system_error_60: Color,
    val color_system_error_40: Color,
    val color_system_error_20: Color,
    val color_text_main_100: Color,
    val color_text_accent_100: Color,
    val color_primary_100: Color,
    val color_primary_80: Color,
    val color_primary_60: Color,
    val color_primary_40: Color,
    val color_primary_20: Color,
    val color_primary_contrast_100: Color,
    val color_primary_contrast_80: Color,
    val color_primary_contrast_60: Color,
    val color_primary_contrast_40: Color,
    val color_primary_contrast_20: Color,
    val color_secondary_100: Color,
    val color_secondary_contrast_100: Color,
    val color_accent_100: Color,
    val color_accent_contrast_100: Color,
    val color_image_overlay_primary_100: Color,
    val color_image_overlay_primary_80: Color,
    val color_image_overlay_primary_60: Color,
    val color_image_overlay_primary_40: Color,
    val color_image_overlay_primary_20: Color,
    val color_image_overlay_secondary_100: Color,
    val color_guide_thumbnail_overlay_primary: Color,
    val color_guide_actions_overlay_primary: Color,
    val color_fav_accent: Color,
    val color_custom_feature_background: Color,
    val color_custom_feature_label: Color,
    val color_guide_stamp_status_new: Color,
    val color_guide_stamp_status_soon: Color,
    val color_guide_stamp_status_discontinued: Color,
    val color_guide_stamp_status_updated: Color,
    val color_guide_stamp_status_limited: Color,
    val color_guide_stamp_status_seasonal: Color,
    val color_guide_stamp_status_exclusive: Color,
    val color_guide_stamp_status_popular: Color,
    val color_guide_stamp_status_archived: Color,
    val color_guide_stamp_status_featured: Color,
)


/**
 * CompositionLocal to provide colors throughout the app
 */
val LocalColors = staticCompositionLocalOf { getColors(isLightTheme = true) }

/**
 * Function to get the appropriate color palette based on flavor and theme
 */
fun getColors(flavor: String = "3Doodler", isLightTheme: Boolean): AppColors {
    // A when with no subject runs its conditions in written order and stops at the first true one.
    // Because each test is a substring check, a flavor that holds two keys takes the palette of
    // whichever key comes first in this list. For example, "PlusPlusPixBrix" matches the PlusPlus
    // branch at the third test and never reaches the PixBrix test. Moving a branch up or down can
    // therefore change the palette for such combined flavors.
    val colorPalette: ColorPalette = when {
        // This is the first key tested, so it wins over every other key. Because the check is a
        // substring match, a flavor such as "prodHapeQuadrillaDebug" also selects this branch.
        flavor.contains("HapeQuadrilla") ->
            if (isLightTheme)
                // The value assigned is a ColorPalette object that is shared, not built for this
                // call. Any AppColors made from it holds the same Color values that this object
                // exposes.
                HapeQuadrillaLight
            else
                HapeQuadrillaLight

        // The key is the full "HapeJrInventor", not just "JrInventor". A flavor spelled
        // "JrInventor" alone matches no key and gets WelletoLight from the fallback.
        flavor.contains("HapeJrInventor") ->
            if (isLightTheme)
                // The palette's name drops the "Hape" part of the key. Searches for the key string
                // will not find this palette name, and searches for the palette name will not find
                // the key.
                JrInventorLight
            else
                JrInventorLight

        // This branch is tested before the Welleto branch. A flavor such as "WelletoPlusPlus"
        // therefore gets PlusPlusLight, even though Welleto wins over every key tested after it.
        flavor.contains("PlusPlus") ->
            if (isLightTheme)
                // Both arms of this if return the same palette, as they do in every other branch.
                // A separate dark palette would need only this else arm changed, with no other
                // edits to the when.
                PlusPlusLight
            else
                PlusPlusLight

        // The fallback branch also uses this palette. A flavor naming "Welleto" and a flavor
        // matching no key at all therefore end up with identical colors.
        flavor.contains("Welleto") ->
            if (isLightTheme)
                // WelletoLight is also the fallback value. Changing this arm alone would change
                // the result for flavors that contain "Welleto", but flavors that match no key
                // would keep the old palette.
                WelletoLight
            else
                WelletoLight

        // Case-sensitive like every other key, so "Charbroil" with a lowercase b does not match
        // and falls through to the Welleto fallback.
        flavor.contains("CharBroil") ->
            if (isLightTheme)
                // This branch is reached only when none of "HapeQuadrilla", "HapeJrInventor",
                // "PlusPlus" or "Welleto" appears in the flavor. A flavor that holds one of those
                // keys as well as "CharBroil" never gets this palette.
                CharBroilLight
            else
                CharBroilLight

        // PixBrix is tested after CharBroil. A flavor such as "CharBroilPixBrix" selects
        // CharBroilLight at the earlier test and never reaches this one.
        flavor.contains("PixBrix") ->
            if (isLightTheme)
                // PixBrixLight is returned only for flavors that hold "PixBrix" and none of the
                // keys tested above it.
                PixBrixLight
            else
                PixBrixLight

        // This key is the default flavor of this function, so calling getColors without a flavor,
        // as LocalColors does, selects ThreeDoodlerLight. A flavor such as "Welleto3Doodler" never
        // reaches this branch because the Welleto branch is tested earlier.
        flavor.contains("3Doodler") ->
            if (isLightTheme)
                // This is the palette LocalColors falls back to. A flavor that holds both
                // "3Doodler" and a key tested later, such as "3DoodlerMarbleGenius", gets this
                // palette and not the later one.
                ThreeDoodlerLight
            else
                ThreeDoodlerLight

        // Tested after "Welleto". A flavor containing both "Welleto" and "MakeItReal" gets the
        // Welleto palette, not this one.
        flavor.contains("MakeItReal") ->
            if (isLightTheme)
                // Reached only when none of the seven keys tested above appears in the flavor.
                // Adding a new branch above this one could take flavors away from this palette.
                MakeItRealLight
            else
                MakeItRealLight

        // This is the last keyed test. Its palette is chosen only when the flavor holds none of
        // the eight earlier keys. For example, "MarbleGenius" alone reaches it, but
        // "MarbleGeniusPixBrix" stops earlier at the PixBrix test.
        flavor.contains("MarbleGenius") ->
            if (isLightTheme)
                // MarbleGeniusLight is returned by this branch alone. After this point, any flavor
                // that is still unmatched goes to the else branch and gets WelletoLight.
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
        color_background_shape01 = colorPalette.COLOR_BACKGROUND_SHAPE01,
        color_background_shape02 = colorPalette.COLOR_BACKGROUND_SHAPE02,
        color_background_shape03 = colorPalette.COLOR_BACKGROUND_SHAPE03,
        color_system_primary_100 = colorPalette.COLOR_SYSTEM_PRIMARY_100,
        color_system_primary_80 = colorPalette.COLOR_SYSTEM_PRIMARY_80,
        color_system_primary_60 = colorPalette.COLOR_SYSTEM_PRIMARY_60,
        color_system_primary_40 = colorPalette.COLOR_SYSTEM_PRIMARY_40,
        color_system_primary_20 = colorPalette.COLOR_SYSTEM_PRIMARY_20,
        color_system_primary_contrast_100 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_100,
        color_system_primary_contrast_80 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_80,
        color_system_primary_contrast_60 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_60,
        color_system_primary_contrast_40 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_40,
        color_system_primary_contrast_20 = colorPalette.COLOR_SYSTEM_PRIMARY_CONTRAST_20,
        color_system_secondary_100 = colorPalette.COLOR_SYSTEM_SECONDARY_100,
        color_system_secondary_80 = colorPalette.COLOR_SYSTEM_SECONDARY_80,
        color_system_secondary_60 = colorPalette.COLOR_SYSTEM_SECONDARY_60,
        color_system_secondary_40 = colorPalette.COLOR_SYSTEM_SECONDARY_40,
        color_system_secondary_20 = colorPalette.COLOR_SYSTEM_SECONDARY_20,
        color_system_disabled_100 = colorPalette.COLOR_SYSTEM_DISABLED_100,
        color_system_disabled_80 = colorPalette.COLOR_SYSTEM_DISABLED_80,
        color_system_disabled_60 = colorPalette.COLOR_SYSTEM_DISABLED_60,
        color_system_disabled_40 = colorPalette.COLOR_SYSTEM_DISABLED_40,
        color_system_disabled_20 = colorPalette.COLOR_SYSTEM_DISABLED_20,
        color_system_disabled_contrast_100 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_100,
        color_system_disabled_contrast_80 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_80,
        color_system_disabled_contrast_60 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_60,
        color_system_disabled_contrast_40 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_40,
        color_system_disabled_contrast_20 = colorPalette.COLOR_SYSTEM_DISABLED_CONTRAST_20,
        color_system_success_100 = colorPalette.COLOR_SYSTEM_SUCCESS_100,
        color_system_success_80 = colorPalette.COLOR_SYSTEM_SUCCESS_80,
        color_system_success_60 = colorPalette.COLOR_SYSTEM_SUCCESS_60,
        color_system_success_40 = colorPalette.COLOR_SYSTEM_SUCCESS_40,
        color_system_success_20 = colorPalette.COLOR_SYSTEM_SUCCESS_20,
        color_system_error_100 = colorPalette.COLOR_SYSTEM_ERROR_100,
        color_system_error_80 = colorPalette.COLOR_SYSTEM_ERROR_80,
        color_system_error_60 = colorPalette.COLOR_SYSTEM_ERROR_60,
        color_system_error_40 = colorPalette.COLOR_SYSTEM_ERROR_40,
        color_system_error_20 = colorPalette.COLOR_SYSTEM_ERROR_20,
        color_text_main_100 = colorPalette.COLOR_TEXT_MAIN_100,
        color_text_accent_100 = colorPalette.COLOR_TEXT_ACCENT_100,
        color_primary_100 = colorPalette.COLOR_PRIMARY_100,
        color_primary_80 = colorPalette.COLOR_PRIMARY_80,
        color_primary_60 = colorPalette.COLOR_PRIMARY_60,
        color_primary_40 = colorPalette.COLOR_PRIMARY_40,
        color_primary_20 = colorPalette.COLOR_PRIMARY_20,
        color_primary_contrast_100 = colorPalette.COLOR_PRIMARY_CONTRAST_100,
        color_primary_contrast_80 = colorPalette.COLOR_PRIMARY_CONTRAST_80,
        color_primary_contrast_60 = colorPalette.COLOR_PRIMARY_CONTRAST_60,
        color_primary_contrast_40 = colorPalette.COLOR_PRIMARY_CONTRAST_40,
        color_primary_contrast_20 = colorPalette.COLOR_PRIMARY_CONTRAST_20,
        color_secondary_100 = colorPalette.COLOR_SECONDARY_100,
        color_secondary_contrast_100 = colorPalette.COLOR_SECONDARY_CONTRAST_100,
        color_accent_100 = colorPalette.COLOR_ACCENT_100,
        color_accent_contrast_100 = colorPalette.COLOR_ACCENT_CONTRAST_100,
        color_image_overlay_primary_100 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_100,
        color_image_overlay_primary_80 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_80,
        color_image_overlay_primary_60 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_60,
        color_image_overlay_primary_40 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_40,
        color_image_overlay_primary_20 = colorPalette.COLOR_IMAGE_OVERLAY_PRIMARY_20,
        color_image_overlay_secondary_100 = colorPalette.COLOR_IMAGE_OVERLAY_SECONDARY_100,
        color_guide_thumbnail_overlay_primary = colorPalette.COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY,
        color_guide_actions_overlay_primary = colorPalette.COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY,
        color_fav_accent = colorPalette.COLOR_FAV_ACCENT,
        color_custom_feature_background = colorPalette.COLOR_CUSTOM_FEATURE_BACKGROUND,
        color_custom_feature_label = colorPalette.COLOR_CUSTOM_FEATURE_LABEL,
        color_guide_stamp_status_new = colorPalette.COLOR_GUIDE_STAMP_STATUS_NEW,
        color_guide_stamp_status_soon = colorPalette.COLOR_GUIDE_STAMP_STATUS_SOON,
        color_guide_stamp_status_discontinued = colorPalette.COLOR_GUIDE_STAMP_STATUS_DISCONTINUED,
        color_guide_stamp_status_updated = colorPalette.COLOR_GUIDE_STAMP_STATUS_UPDATED,
        color_guide_stamp_status_limited = colorPalette.COLOR_GUIDE_STAMP_STATUS_LIMITED,
        color_guide_stamp_status_seasonal = colorPalette.COLOR_GUIDE_STAMP_STATUS_SEASONAL,
        color_guide_stamp_status_exclusive = colorPalette.COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE,
        color_guide_stamp_status_popular = colorPalette.COLOR_GUIDE_STAMP_STATUS_POPULAR,
        color_guide_stamp_status_archived = colorPalette.COLOR_GUIDE_STAMP_STATUS_ARCHIVED,
        color_guide_stamp_status_featured = colorPalette.COLOR_GUIDE_STAMP_STATUS_FEATURED,
    )
}
