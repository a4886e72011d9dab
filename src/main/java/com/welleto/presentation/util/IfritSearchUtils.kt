package com.welleto.presentation.util

import com.welleto.presentation.util.ifrit.Fuse
import com.welleto.presentation.util.ifrit.IfritConstants

/**
 * Fuzzy search helper built on the Fuse matcher.
 */
object IfritSearchUtils {
    
    private val normalFuse = Fuse(
        distance = 50,
        threshold = 0.3,
        isCaseSensitive = false,
        tokenize = true
    )
    
    /**
     * Returns the items whose text matches [query], ordered by priority,
     * then by score, then alphabetically, limited to [maxResults] if given.
     */
    fun <T> advancedIfritFilter(
        query: String,
        items: List<T>,
        nameSelector: (T) -> String?,
        maxResults: Int? = null
    ): List<T> {
        // Blank queries and queries under two characters return an empty list.
        if (query.isBlank() || query.length < IfritConstants.Quality.MIN_QUERY_LENGTH_ADVANCED) return emptyList()
        
        val results = mutableListOf<Triple<T, Double, Int>>() // item, score, priority
        
        items.forEach { item ->
            val text = nameSelector(item) ?: return@forEach
            
            val searchResult = normalFuse.search(query, text)
            
            // Double.MAX_VALUE marks a null search result, meaning no match.
            val bestScore = searchResult?.score ?: Double.MAX_VALUE
            // A lower score is better: below 0.3 gives 50, below 0.6 gives 40, otherwise 30. Since
            // priority only falls as score rises, the order equals ascending score, with the name
            // breaking ties.
            val priority = when {
                searchResult != null && searchResult.score < 0.3 -> 50
                searchResult != null && searchResult.score < 0.6 -> 40
                else -> 30
            }
            
            // Items without a match are skipped
            if (bestScore != Double.MAX_VALUE) {
                results.add(Triple(item, bestScore, priority))
            }
        }
        
        // Sort by priority (highest first), then by score (lowest first), then alphabetically
        val sortedResults = results
            .sortedWith(
                compareByDescending<Triple<T, Double, Int>> { it.third }  // Priority first (higher = more priority)
                    .thenBy { it.second }                                // Then by score (lower = better)
                    .thenBy { nameSelector(it.first)?.lowercase() }
            )
        
        // Return all results if no limit, otherwise take limited
        return if (maxResults != null) {
            // take throws on a negative maxResults, and zero gives an empty list.
            sortedResults.take(maxResults).map { it.first }
        } else {
            sortedResults.map { it.first }
        }
    }
}
