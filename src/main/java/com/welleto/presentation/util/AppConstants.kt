/*
 * Holds shared key names, guide image dimensions and input length limits.
 */
package com.welleto.presentation.util

object AppConstants {
    const val LESSON_DEFINITION_KEY = "lessonDefinitionKey"
    const val GUIDE_UI_KEY = "guideUIKey"
    const val LESSON_VERSION_KEY = "lessonVersionKey"
    const val GUIDE_IMAGE_HEIGHT = 768f
    const val GUIDE_IMAGE_WIDTH = 1024f
    /**
     * Width over height, evaluated at compile time: 1024 / 768 ≈ 1.333, a 4:3 ratio.
     */
    const val GUIDE_IMAGE_ASPECT_RATIO = GUIDE_IMAGE_WIDTH / GUIDE_IMAGE_HEIGHT
    const val PDF_JS_BASE_URL = "https://mozilla.github.io/pdf.js/web/viewer.html?file="
    const val MIN_PASSWORD_CHARACTERS = 5
    const val MAX_USERNAME_CHARACTERS = 30
    const val OTP_MAX_CHARACTERS = 4
    const val MAX_COMMENT_CHARACTERS = 200
}
