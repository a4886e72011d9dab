/*
 * Names the kinds of guide list screen, each paired with an integer code.
 */
package com.welleto.presentation.common.states

import androidx.annotation.Keep

@Keep
enum class RegularGuideListScreen(val value: Int) {
    favorite(1),
    collection(2),
    collectionMix(3),
    inspirationMix(4),
    lessonSearch(5)
}
