/*
 * Holds a score together with a list of character index ranges.
 */
package com.welleto.presentation.util.ifrit

data class SearchResult(
    val score: Double,
    val ranges: List<IntRange>
)
