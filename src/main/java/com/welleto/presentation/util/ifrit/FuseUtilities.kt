package com.welleto.presentation.util.ifrit

import kotlin.math.abs
import kotlin.ranges.IntRange

object FuseUtilities {
    /**
     * Generates a map from each character that was encountered in [pattern] to
     * a value that is a bit representation of all of the indices in the
     * pattern that the character is found on. Each bit represents an index,
     * with the first index of the pattern stored in the highest bit.
     * For example, the value of "a" for pattern aardvark would be: 11000100
     *
     * @param pattern The pattern used in the calculation
     * @return A map where the keys will be all of the characters in the
     * pattern, and the values will be a bitwise int representing the index
     * that each of the characters occurs
     */
    fun calculatePatternAlphabet(pattern: String): Map<Char, Int> {
        val patternLength: Int = pattern.length
        val map: MutableMap<Char, Int> = LinkedHashMap()
        var i = 0
        while (i < pattern.length) {
            map[pattern[i]] = (map[pattern[i]] ?: 0) or (1 shl (patternLength - i - 1))
            i++
        }
        return map
    }

    /**
     * Only the pattern's length affects the result.
     */
    fun calculateScore(
        pattern: String,
        errorsInMatch: Int,
        matchLocation: Int,
        expectedLocation: Int,
        distance: Int
    ): Double {
        return calculateScore(
            pattern.length,
            errorsInMatch,
            matchLocation,
            expectedLocation,
            distance
        )
    }

    /**
     * Computes a score that represents the accuracy of a match
     *
     * @param patternLength The length of the pattern
     * @param errorsInMatch The number of errors in the match
     * @param matchLocation The location in search of where the match was found
     * @param expectedLocation Where the match was expected to be found
     * @param distance How far from the expected location a match may be
     * @return A score representing how accurate the match was
     */
    fun calculateScore(
        patternLength: Int,
        errorsInMatch: Int,
        matchLocation: Int,
        expectedLocation: Int,
        distance: Int
    ): Double {
        // For example, length 4 with 1 error, 10 positions off and distance 100 gives 0.25 + 0.1 =
        // 0.35. The result is not capped and can exceed 1.0.
        val accuracy = errorsInMatch.toDouble() / patternLength.toDouble()
        val proximity = abs((matchLocation - expectedLocation))
        // With distance 0, any offset scores 1.0 regardless of errors.
        return if (distance == 0) {
            if (proximity == 0) accuracy else 1.0
        } else accuracy + proximity / distance.toDouble()
    }

    /**
     * @param mask An array of ints where the entry is equal to 1 if the character
     *    at that index of the text matched and 0 otherwise
     * @return A list of inclusive ranges of consecutive matched indices
     */
    fun findRanges(mask: IntArray): List<IntRange> {
        val ranges: MutableList<IntRange> = ArrayList()
        var start = -1
        // For example, [0, 1, 1, 0, 1] yields [1..2, 4..4].
        for (i in mask.indices) {
            if (start == -1 && mask[i] == 1) start = i
            if (start != -1 && mask[i] == 0) {
                ranges.add(start..(i - 1))
                start = -1
            }
        }
        // A run that reaches the end of the mask is closed here.
        if (start != -1) {
            ranges.add(start..(mask.size - 1))
        }
        return ranges
    }
}
