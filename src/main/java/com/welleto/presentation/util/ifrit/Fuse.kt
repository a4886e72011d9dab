package com.welleto.presentation.util.ifrit

import kotlin.math.max
import kotlin.math.min

/**
 * Scores run from 0.0 for an exact match to 1.0 for no match. A match is only kept while its score
 * stays at or below threshold, and it is penalised by its offset from location, scaled by
 * distance.
 */
class Fuse(
    val location: Int = 0,
    val distance: Int = 100,
    val threshold: Double = 0.6,
    val isCaseSensitive: Boolean = false,
    val tokenize: Boolean = true
) {

    /**
     * Creates a new [Pattern] to be used for [search] from [str]
     *
     * @param str The text to search for
     * @return The created [Pattern] or null if [str] is empty
     */
    fun createPattern(str: String): Pattern? {
        val pattern = str.let { if (isCaseSensitive) it else it.lowercase() }
        return if (pattern.isNotEmpty()) Pattern(pattern) else null
    }

    /**
     * Searches in the given text for the [pattern]
     *
     * @param pattern The [Pattern] to use
     * @param text The text to search in
     * @return The search results or null if [pattern] is null or
     * the resulting score is 1.0 (no match)
     */
    fun search(pattern: Pattern?, text: String): SearchResult? {
        pattern ?: return null
        return if (tokenize) {
            val subPatterns =
                pattern.text.split(" ")
                    .filter(String::isNotEmpty)
                    .mapNotNull(::createPattern)
            // This is only empty when the pattern consists solely of spaces.
            if (subPatterns.isEmpty()) {
                searchInternal(pattern, text).takeIf { it.score != 1.0 }
            } else {
                // The whole pattern and each space-separated word are scored separately, then
                // averaged. For "red car", scores 0.0, 0.0 and 0.3 give 0.3 / 3 = 0.1.
                val results = searchInternal(pattern, text)
                val scores = listOf(results).plus(subPatterns.map { searchInternal(it, text) })
                val score = scores.sumOf { it.score }
                // Duplicate ranges are removed, but overlapping ranges from different words are
                // not merged.
                val ranges = scores.flatMap { it.ranges }.toMutableSet().toList().sortedBy { it.first }
                val finalScore = score / (subPatterns.size + 1)
                if (finalScore != 1.0) SearchResult(finalScore, ranges) else null
            }
        } else {
            searchInternal(pattern, text).takeIf { it.score != 1.0 }
        }
    }

    /**
     * An internal implementation for the search
     *
     * @param pattern The [Pattern] to use
     * @param text The text to search in
     * @return The [SearchResult]
     */
    private fun searchInternal(pattern: Pattern, text: String): SearchResult {
        val correctedText = text.let { if (isCaseSensitive) it else it.lowercase() }
        val textLength = correctedText.length
        // Exact equality short-circuits to a perfect score, with one range covering the whole
        // text.
        if (pattern.text == correctedText) {
            return SearchResult(0.0, listOf(0..textLength - 1))
        }
        val currentLocation = location
        val currentDistance = distance
        var currentThreshold = threshold
        // An exact occurrence at or after location tightens the threshold, so the fuzzy pass has
        // to beat it.
        val bestLocation = correctedText.indexOf(pattern.text, startIndex = currentLocation)
            .takeIf { it >= 0 }
        var finalScore = 1.0
        val matchMask = IntArray(textLength) { 0 }
        if (bestLocation != null) {
            currentThreshold = min(
                currentThreshold,
                FuseUtilities.calculateScore(
                    pattern.length,
                    0,
                    currentLocation,
                    bestLocation,
                    currentDistance
                )
            )
            val lastIndex = correctedText.lastIndexOf(pattern.text, startIndex = pattern.length + currentLocation)
            if (lastIndex >= 0) {
                currentThreshold = min(
                    currentThreshold, FuseUtilities.calculateScore(
                        pattern.length, 0, currentLocation, lastIndex, currentDistance
                    )
                )
            }
        }
        // Each pass i allows i errors. The binary search finds how far from location a match with
        // i errors can lie and still score within the threshold.
        var binMax = pattern.length + textLength
        var lastBitArr = intArrayOf()
        for (i in 0..<pattern.length) {
            var binMin = 0
            var binMid = binMax
            while (binMin < binMid) {
                val score =
                    FuseUtilities.calculateScore(pattern.length, i, currentLocation, currentLocation + binMid, currentDistance)
                if (score <= currentThreshold) {
                    binMin = binMid
                } else {
                    binMax = binMid
                }
                binMid = (binMax - binMin) / 2 + binMin
            }
            binMax = binMid
            val start = max(1, currentLocation - binMax + 1)
            val finish = min(currentLocation + binMax, textLength) + pattern.length
            // Two extra slots let mask[j + 1] be read at j = finish.
            val mask = IntArray(finish + 2) { 0 }
            // All bits below bit i; stays Int.MIN_VALUE when 1 shl i is Int.MIN_VALUE
            mask[finish + 1] = (1 shl i).let { if (it != Int.MIN_VALUE) it - 1 else Int.MIN_VALUE }
            if (start <= finish) {
                var j = finish
                while (j >= start) {
                    val charAlphabetBitMask =
                        if (j - 1 < textLength) pattern.alphabet[correctedText[j - 1]] ?: 0 else 0
                    if (charAlphabetBitMask != 0) {
                        // Every text character that occurs anywhere in the pattern is marked, so
                        // ranges can cover letters outside the best match.
                        matchMask[j - 1] = 1
                    }
                    mask[j] = ((mask[j + 1] shl 1) or 1) and charAlphabetBitMask
                    if (i > 0) {
                        // Merges the previous error level's states, letting one more substitution,
                        // insertion or deletion through.
                        mask[j] = mask[j] or (((lastBitArr[j] or lastBitArr[j + 1]) shl 1) or 1) or
                                lastBitArr[j + 1]
                    }
                    // A hit here is treated as a match ending at text index j - 1.
                    if ((mask[j] and pattern.mask) != 0) {
                        finalScore =
                            FuseUtilities.calculateScore(pattern.length, i, currentLocation, j - 1, currentDistance)
                        if (finalScore <= currentThreshold) {
                            currentThreshold = finalScore
                            if (j - 1 <= currentLocation || max(1, 2 * currentLocation - (j - 1)) >= start) {
                                break
                            }
                        }
                    }
                    j--
                }
                val nextScore =
                    FuseUtilities.calculateScore(pattern.length, i + 1, currentLocation, currentLocation, currentDistance)
                // If even a match exactly at location with i + 1 errors would exceed the
                // threshold, no later pass can succeed.
                if (nextScore > currentThreshold) {
                    break
                }
                lastBitArr = mask
            }
        }
        // When nothing matched, finalScore is still 1.0.
        return SearchResult(finalScore, FuseUtilities.findRanges(matchMask))
    }

    /**
     * Searches for [searchText] in [inText]
     *
     * @param searchText The text to search for
     * @param inText The text to search in
     * @return The search results or null if [searchText] is empty or
     * the resulting score is 1.0 (no match)
     */
    fun search(searchText: String, inText: String): SearchResult? {
        val pattern = createPattern(searchText) ?: return null
        return search(pattern, inText)
    }
}
