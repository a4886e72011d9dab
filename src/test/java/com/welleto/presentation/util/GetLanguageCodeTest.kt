/*
 * Expects three-letter stored codes to map to two-letter tags and zh-tw to become zh-TW; unknown
 * or empty codes, including ZH-CN, give en.
 */
package com.welleto.presentation.util

import org.junit.Assert.assertEquals
import org.junit.Test

class GetLanguageCodeTest {
    @Test
    fun mapsStoredCodesToLanguageTagsAndFallsBackToEnglish() {
        assertEquals("fr", getLanguageCode("fra"))
        assertEquals("da", getLanguageCode("dnk"))
        assertEquals("zh-TW", getLanguageCode("zh-tw"))
        assertEquals("en", getLanguageCode("ZH-CN"))
        assertEquals("en", getLanguageCode(""))
    }
}
