/*
 * Runs IfritSearchUtils.advancedIfritFilter over five names, with each name as its own key. It
 * checks result order, tolerance of case and typos, the result cap, and queries that are too
 * short.
 */
package com.welleto.presentation.util

import org.junit.Assert.assertEquals
import org.junit.Test

class IfritSearchUtilsTest {
    private val names = listOf("Rocket ship", "Dragonfly", "Flower pot", "Dragon", "Red dragon kite")

    private fun search(query: String, maxResults: Int? = null) =
        IfritSearchUtils.advancedIfritFilter(query, names, { it }, maxResults)

    @Test
    fun findsCloseMatchesBestScoreFirstAndNameBreakingTies() {
        assertEquals(listOf("Dragon", "Dragonfly", "Red dragon kite"), search("dragon"))
        // "DRGON", upper-case and missing a letter, still finds the same three names in the same
        // order.
        assertEquals(listOf("Dragon", "Dragonfly", "Red dragon kite"), search("DRGON"))
        // maxResults = 1 keeps only the best match, Dragon.
        assertEquals(listOf("Dragon"), search("dragon", maxResults = 1))
        assertEquals(emptyList<String>(), search("zzz"))
    }

    @Test
    fun queriesUnderTwoCharactersFindNothing() {
        assertEquals(emptyList<String>(), search("d"))
        // Two spaces find nothing, the same as a single letter.
        assertEquals(emptyList<String>(), search("  "))
    }
}
