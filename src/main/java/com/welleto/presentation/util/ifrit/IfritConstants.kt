/*
 * Groups fixed search tuning values into nested objects: score bounds, fuzzy quality cut-offs,
 * match-kind priorities and scores, algorithm defaults, a normal search mode, and a word-splitting
 * regex. Every member is a compile-time constant.
 */
package com.welleto.presentation.util.ifrit

object IfritConstants {

    object Scoring {
        const val PERFECT_SCORE = 0.0
        const val MAX_SCORE = Double.MAX_VALUE
        const val NO_MATCH_SCORE = 1.0
    }

    object FuzzyRanges {
        const val HIGH_QUALITY_THRESHOLD = 0.3
        const val MEDIUM_QUALITY_THRESHOLD = 0.6
    }

    object Priority {
        /**
         * Priorities fall by 10 from exact match downward, while the Quality scores for the same
         * first five match kinds rise by 0.1.
         */
        const val EXACT_MATCH_PRIORITY = 100
        const val STARTS_WITH_PRIORITY = 90
        const val CONTAINS_PRIORITY = 80
        const val WORD_BOUNDARY_PRIORITY = 70
        const val WORD_CONTAINS_PRIORITY = 60
        const val FUZZY_HIGH_PRIORITY = 50
        const val FUZZY_MEDIUM_PRIORITY = 40
        const val FUZZY_LOW_PRIORITY = 30
    }

    object Quality {
        const val EXACT_MATCH_SCORE = 0.0
        const val STARTS_WITH_SCORE = 0.1
        const val CONTAINS_SCORE = 0.2
        const val WORD_BOUNDARY_SCORE = 0.3
        const val WORD_CONTAINS_SCORE = 0.4
        const val MIN_QUERY_LENGTH_ADVANCED = 2
    }

    object Algorithm {
        const val DEFAULT_THRESHOLD = 0.6
        const val DEFAULT_DISTANCE = 100
        const val DEFAULT_LOCATION = 0
        const val DEFAULT_CASE_SENSITIVE = false
        const val DEFAULT_TOKENIZE = true
    }

    object SearchModes {
        const val NORMAL_THRESHOLD = 0.3
        const val NORMAL_DISTANCE = 50
    }

    object StringProcessing {
        /**
         * Matches one or more whitespace, hyphen, underscore or dot characters as word separators.
         */
        const val WORD_SPLIT_PATTERN = "[\\s\\-_\\.]+"
    }
}
