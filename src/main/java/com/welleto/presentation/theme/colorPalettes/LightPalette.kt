/*
 * Builds light color palettes from one abstract base: each object passes only a primary and an
 * accent color, and every other value is either derived from those two or fixed. Primary,
 * secondary contrast, accent, text accent, background shapes and the custom feature background
 * follow the passed colors. System, main text, stamp status and overlay colors are the same in
 * every object. Every value is a plain property set once when the object is built.
 */
package com.welleto.presentation.theme.colorPalettes

import androidx.compose.ui.graphics.Color

/**
 * The light palettes of the flavors. They share the neutral, system and stamp colors and differ in
 * the brand's primary and accent color; the 80 to 20 tiers are the 100 tier at 80 to 20 % opacity.
 * The brands' own color values are not in the sources, so the brand colors below are stand-ins.
 */
abstract class LightPalette(primary: Color, accent: Color) : ColorPalette {
    override val COLOR_PRIMARY_100 = primary
    override val COLOR_PRIMARY_CONTRAST_100 = Color.White
    /**
     * Secondary inverts the primary pair: a white fill whose contrast is the passed primary,
     * mirroring primary 100 on white.
     */
    override val COLOR_SECONDARY_100 = Color.White
    override val COLOR_SECONDARY_CONTRAST_100 = primary
    override val COLOR_ACCENT_100 = accent
    override val COLOR_ACCENT_CONTRAST_100 = Color.White
    /**
     * Same value as COLOR_TEXT_MAIN_100 below, but set separately, so changing one does not change
     * the other.
     */
    override val COLOR_SYSTEM_PRIMARY_100 = Color(0xFF1F1F1F)
    override val COLOR_SYSTEM_PRIMARY_CONTRAST_100 = Color.White
    override val COLOR_SYSTEM_SECONDARY_100 = Color(0xFF5F6368)
    override val COLOR_SYSTEM_ERROR_100 = Color(0xFFD32F2F)
    override val COLOR_SYSTEM_DISABLED_100 = Color(0xFFBDBDBD)
    override val COLOR_SYSTEM_DISABLED_CONTRAST_100 = Color(0xFF757575)
    override val COLOR_SYSTEM_SUCCESS_100 = Color(0xFF388E3C)
    override val COLOR_FAV_ACCENT = Color(0xFFE53935)

    /**
     * Background shapes use their own alphas rather than the numbered tiers: 0.1 for primary and
     * accent, and 0.2 for the third. copy keeps the RGB and sets only the alpha.
     */
    override val COLOR_BACKGROUND_SHAPE01 = primary.copy(alpha = 0.1f)
    override val COLOR_BACKGROUND_SHAPE02 = accent.copy(alpha = 0.1f)
    override val COLOR_BACKGROUND_SHAPE03 = primary.copy(alpha = 0.2f)

    /**
     * Each derived tier reads a 100 value declared above it. Kotlin runs property initializers top
     * to bottom, so a derived line moved above its base would read a field not yet set. copy sets
     * the alpha outright rather than scaling it, so a translucent primary passed in still gives
     * exactly 0.8 here. Accent, secondary and secondary contrast have no lower tiers.
     */
    override val COLOR_PRIMARY_80 = COLOR_PRIMARY_100.copy(alpha = 0.8f)
    override val COLOR_PRIMARY_CONTRAST_80 = COLOR_PRIMARY_CONTRAST_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_PRIMARY_80 = COLOR_SYSTEM_PRIMARY_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_PRIMARY_CONTRAST_80 = COLOR_SYSTEM_PRIMARY_CONTRAST_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_SECONDARY_80 = COLOR_SYSTEM_SECONDARY_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_ERROR_80 = COLOR_SYSTEM_ERROR_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_DISABLED_80 = COLOR_SYSTEM_DISABLED_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_DISABLED_CONTRAST_80 = COLOR_SYSTEM_DISABLED_CONTRAST_100.copy(alpha = 0.8f)
    override val COLOR_SYSTEM_SUCCESS_80 = COLOR_SYSTEM_SUCCESS_100.copy(alpha = 0.8f)

    override val COLOR_PRIMARY_60 = COLOR_PRIMARY_100.copy(alpha = 0.6f)
    override val COLOR_PRIMARY_CONTRAST_60 = COLOR_PRIMARY_CONTRAST_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_PRIMARY_60 = COLOR_SYSTEM_PRIMARY_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_PRIMARY_CONTRAST_60 = COLOR_SYSTEM_PRIMARY_CONTRAST_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_SECONDARY_60 = COLOR_SYSTEM_SECONDARY_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_ERROR_60 = COLOR_SYSTEM_ERROR_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_DISABLED_60 = COLOR_SYSTEM_DISABLED_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_DISABLED_CONTRAST_60 = COLOR_SYSTEM_DISABLED_CONTRAST_100.copy(alpha = 0.6f)
    override val COLOR_SYSTEM_SUCCESS_60 = COLOR_SYSTEM_SUCCESS_100.copy(alpha = 0.6f)

    override val COLOR_PRIMARY_40 = COLOR_PRIMARY_100.copy(alpha = 0.4f)
    override val COLOR_PRIMARY_CONTRAST_40 = COLOR_PRIMARY_CONTRAST_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_PRIMARY_40 = COLOR_SYSTEM_PRIMARY_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_PRIMARY_CONTRAST_40 = COLOR_SYSTEM_PRIMARY_CONTRAST_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_SECONDARY_40 = COLOR_SYSTEM_SECONDARY_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_ERROR_40 = COLOR_SYSTEM_ERROR_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_DISABLED_40 = COLOR_SYSTEM_DISABLED_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_DISABLED_CONTRAST_40 = COLOR_SYSTEM_DISABLED_CONTRAST_100.copy(alpha = 0.4f)
    override val COLOR_SYSTEM_SUCCESS_40 = COLOR_SYSTEM_SUCCESS_100.copy(alpha = 0.4f)

    override val COLOR_PRIMARY_20 = COLOR_PRIMARY_100.copy(alpha = 0.2f)
    override val COLOR_PRIMARY_CONTRAST_20 = COLOR_PRIMARY_CONTRAST_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_PRIMARY_20 = COLOR_SYSTEM_PRIMARY_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_PRIMARY_CONTRAST_20 = COLOR_SYSTEM_PRIMARY_CONTRAST_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_SECONDARY_20 = COLOR_SYSTEM_SECONDARY_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_ERROR_20 = COLOR_SYSTEM_ERROR_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_DISABLED_20 = COLOR_SYSTEM_DISABLED_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_DISABLED_CONTRAST_20 = COLOR_SYSTEM_DISABLED_CONTRAST_100.copy(alpha = 0.2f)
    override val COLOR_SYSTEM_SUCCESS_20 = COLOR_SYSTEM_SUCCESS_100.copy(alpha = 0.2f)

    /**
     * The text accent color follows the passed primary, not the accent parameter.
     */
    override val COLOR_TEXT_ACCENT_100 = primary
    override val COLOR_TEXT_MAIN_100 = Color(0xFF1F1F1F)

    /**
     * Stamp status colors are fixed and the same in every object, whatever primary and accent are
     * passed.
     */
    override val COLOR_GUIDE_STAMP_STATUS_NEW = Color(0xFF43A047)
    override val COLOR_GUIDE_STAMP_STATUS_LIMITED = Color(0xFF8E24AA)
    override val COLOR_GUIDE_STAMP_STATUS_DISCONTINUED = Color(0xFF757575)
    override val COLOR_GUIDE_STAMP_STATUS_EXCLUSIVE = Color(0xFFC2185B)
    override val COLOR_GUIDE_STAMP_STATUS_POPULAR = Color(0xFFF4511E)
    override val COLOR_GUIDE_STAMP_STATUS_SOON = Color(0xFF1E88E5)
    override val COLOR_GUIDE_STAMP_STATUS_UPDATED = Color(0xFF00897B)
    override val COLOR_GUIDE_STAMP_STATUS_FEATURED = Color(0xFFFFB300)
    override val COLOR_GUIDE_STAMP_STATUS_SEASONAL = Color(0xFF6D4C41)
    override val COLOR_GUIDE_STAMP_STATUS_ARCHIVED = Color(0xFF546E7A)

    /**
     * Image overlay primary is black with the same four alpha tiers as the system colors; the
     * secondary overlay is white with no tiers.
     */
    override val COLOR_IMAGE_OVERLAY_PRIMARY_100 = Color.Black
    override val COLOR_IMAGE_OVERLAY_PRIMARY_80 = COLOR_IMAGE_OVERLAY_PRIMARY_100.copy(alpha = 0.8f)
    override val COLOR_IMAGE_OVERLAY_PRIMARY_60 = COLOR_IMAGE_OVERLAY_PRIMARY_100.copy(alpha = 0.6f)
    override val COLOR_IMAGE_OVERLAY_PRIMARY_40 = COLOR_IMAGE_OVERLAY_PRIMARY_100.copy(alpha = 0.4f)
    override val COLOR_IMAGE_OVERLAY_PRIMARY_20 = COLOR_IMAGE_OVERLAY_PRIMARY_100.copy(alpha = 0.2f)
    override val COLOR_IMAGE_OVERLAY_SECONDARY_100 = Color.White

    /**
     * The custom feature label is always white while its background is the passed accent, so the
     * label's contrast depends on how dark each object's accent is.
     */
    override val COLOR_CUSTOM_FEATURE_LABEL = Color.White
    override val COLOR_CUSTOM_FEATURE_BACKGROUND = accent

    /**
     * Equal in value to COLOR_IMAGE_OVERLAY_PRIMARY_40, but built from Color.Black directly, so it
     * does not follow a change to the image overlay base.
     */
    override val COLOR_GUIDE_THUMBNAIL_OVERLAY_PRIMARY = Color.Black.copy(alpha = 0.4f)
    override val COLOR_GUIDE_ACTIONS_OVERLAY_PRIMARY = Color.Black
}

/**
 * The objects differ only in the two colors passed. Each is created once, on first access, and its
 * values then stay fixed.
 */
object WelletoLight : LightPalette(primary = Color(0xFFE65100), accent = Color(0xFF00897B))

object ThreeDoodlerLight : LightPalette(primary = Color(0xFF0072CE), accent = Color(0xFFFFB81C))

object CharBroilLight : LightPalette(primary = Color(0xFFC8102E), accent = Color(0xFF212121))

object HapeQuadrillaLight : LightPalette(primary = Color(0xFF2E7D32), accent = Color(0xFFFBC02D))

object JrInventorLight : LightPalette(primary = Color(0xFF1565C0), accent = Color(0xFFFF7043))

object MakeItRealLight : LightPalette(primary = Color(0xFF8E24AA), accent = Color(0xFFEC407A))

object MarbleGeniusLight : LightPalette(primary = Color(0xFF00838F), accent = Color(0xFFFFA000))

object PixBrixLight : LightPalette(primary = Color(0xFF5E35B1), accent = Color(0xFF43A047))

object PlusPlusLight : LightPalette(primary = Color(0xFFD81B60), accent = Color(0xFF1E88E5))
