/*
 * Adds one to the stored review action count inside an edit; a missing value counts as zero.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

suspend fun IncrementReviewActionCountEdit(preferences: MutablePreferences) {
    preferences[DataStoreManager.REVIEW_ACTION_COUNT] =
        (preferences[DataStoreManager.REVIEW_ACTION_COUNT] ?: 0) + 1
}
