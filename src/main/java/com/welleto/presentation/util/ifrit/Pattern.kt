package com.welleto.presentation.util.ifrit

/**
 * For "abc", length is 3 and mask is 1 shl 2 = 4 (binary 100).
 */
data class Pattern(
    val text: String,
) {
    val length = text.length
    // Bit marking the last character of the pattern
    val mask = 1 shl (text.length - 1)
    val alphabet = FuseUtilities.calculatePatternAlphabet(text)
}
