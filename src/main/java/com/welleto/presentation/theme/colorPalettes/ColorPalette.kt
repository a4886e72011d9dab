/*
 * Declares the full set of Compose Color values a palette must supply, as read-only properties
 * with no logic or defaults. Code that reads colors through this interface works with any
 * implementing palette, so each property added here must also be overridden in every
 * implementation. Several roles repeat under the suffixes 100, 80, 60, 40 and 20.
 */
package com.welleto.presentation.theme.colorPalettes

import androidx.compose.ui.graphics.Color

interface ColorPalette {
    val COLOR_PRIMARY_100: Color
    val COLOR_PRIMARY_CONTRAST_100: Color
    val COLOR_SECONDARY_100: Color
    val COLOR_SECONDARY_CONTRAST_100: Color
    val COLOR_ACCENT_100: Color
    val COLOR_ACCENT_CONTRAST_100: Color
    /**
     * Of the system roles, only primary and disabled have a contrast partner; secondary, error and
     * success do not.
     */
    val COLOR_SYSTEM_PRIMARY_100: Color
    val COLOR_SYSTEM_PRIMARY_CONTRAST_100: Color
    val COLOR_SYSTEM_SECONDARY_100: Color
    val COLOR_SYSTEM_ERROR_100: Color
    val COLOR_SYSTEM_DISABLED_100: Color
    val COLOR_SYSTEM_DISABLED_CONTRAST_100: Color
    val COLOR_SYSTEM_SUCCESS_100: Color
    val COLOR_FAV_ACCENT: Color

    /**
     * The three background shape colors have no level suffix and appear once.
     */
    val COLOR_BACKGROUND_SHAPE01: Color
    val COLOR_BACKGROUND_SHAPE02: Color
    val COLOR_BACKGROUND_SHAPE03: Color

    /**
     * This group and the 60, 40 and 20 groups each repeat the same nine roles, while secondary,
     * accent and COLOR_FAV_ACCENT exist only at 100.
     */
    val COLOR_PRIMARY_80: Color
    val COLOR_PRIMARY_CONTRAST_80: Color
    val COLOR_SYSTEM_PRIMARY_80: Color
    val COLOR_SYSTEM_PRIMARY_CONTRAST_80: Color
    val COLOR_SYSTEM_SECONDARY_80: Color
    val COLOR_SYSTEM_ERROR_80: Color
    val COLOR_SYSTEM_DISABLED_80: Color
    val COLOR_SYSTEM_DISABLED_CONTRAST_80: Color
    val COLOR_SYSTEM_SUCCESS_80: Color

    val COLOR_PRIMARY_60: Color
    val COLOR_PRIMARY_CONTRAST_60: Color
    val COLOR_SYSTEM_PRIMARY_60: Color
    val COLOR_SYSTEM_PRIMARY_CONTRAST_60: Color
    val COLOR_SYSTEM_SECONDARY_60: Color
    val COLOR_SYSTEM_ERROR_60: Color
    val COLOR_SYSTEM_DISABLED_60: Color
    val COLOR_SYSTEM_DISABLED_CONTRAST_60: Color
    val COLOR_SYSTEM_SUCCESS_60: Color

    val COLOR_PRIMARY_40: Color
    val COLOR_PRIMARY_CONTRAST_40: Color
    val COLOR_SYSTEM_PRIMARY_40: Color
    val COLOR_SYSTEM_PRIMARY_CONTRAST_40: Color
    val COLOR_SYSTEM_SECONDARY_40: Color
    val COLOR_SYSTEM_ERROR_40: Color
    val COLOR_SYSTEM_DISABLED_40: Color
    val COLOR_SYSTEM_DISABLED_CONTRAST_40: Color
    val COLOR_SYSTEM_SUCCESS_40: Color

    val COLOR_PRIMARY_20: Color
    val COLOR_PRIMARY_CONTRAST_20: Color
    val COLOR_SYSTEM_PRIMARY_20: Color
    val COLOR_SYSTEM_PRIMARY_CONTRAST_20: Color
    val COLOR_SYSTEM_SECONDARY_20: Color
    val COLOR_SYSTEM_ERROR_20: Color
    val COLOR_SYSTEM_DISABLED_20: Color
    val COLOR_SYSTEM_DISABLED_CONTRAST_20: Color
    val COLOR_SYSTEM_SUCCESS_20: Color

    val COLOR_TEXT_ACCENT_100: Color
    val COLOR_TEXT_MAIN_100: Color

    /**
     * There are ten stamp status colors, one per status name, so a new status needs a property
     * here and an override in each palette.
     */
    val COLOR_GUIDE_STAMP_STATUS_NEW: Color
    val COLOR_GUIDE_STAMP_STATUS_LIMITED: Color
    val COLOR_GUIDE_STAMP_STATUS_DISCONTINUED: Color
    val COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE: Color
    val COLOR_GUIDE_STAMP_STATUS_POPULAR: Color
    val COLOR_GUIDE_STAMP_STATUS_SOON: Color
    val COLOR_GUIDE_STAMP_STATUS_UPDATED: Color
    val COLOR_GUIDE_STAMP_STATUS_FEATURED: Color
    val COLOR_GUIDE_STAMP_STATUS_SEASONAL: Color
    val COLOR_GUIDE_STAMP_STATUS_ARCHIVED: Color

    /**
     * Primary image overlay has all five levels, while secondary overlay exists only at 100.
     */
    val COLOR_IMAGE_OVERLAY_PRIMARY_20: Color
    val COLOR_IMAGE_OVERLAY_PRIMARY_40: Color
    val COLOR_IMAGE_OVERLAY_PRIMARY_60: Color
    val COLOR_IMAGE_OVERLAY_PRIMARY_80: Color
    val COLOR_IMAGE_OVERLAY_PRIMARY_100: Color
    val COLOR_IMAGE_OVERLAY_SECONDARY_100: Color

    val COLOR_CUSTOM_FEATURE_LABEL: Color
    val COLOR_CUSTOM_FEATURE_BACKGROUND: Color

    /**
     * These two overlay colors have no level suffix.
     */
    val COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY: Color
    val COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY: Color
}
