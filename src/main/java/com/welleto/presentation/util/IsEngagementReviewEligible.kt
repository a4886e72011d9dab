package com.welleto.presentation.util

import com.welleto.data.pref.DataStoreManager

/**
 * A review may be asked for once the user has engaged at least twice: likes, favourites and
 * collection changes, and comments together.
 */
suspend fun isEngagementReviewEligible(dataStoreManager: DataStoreManager): Boolean =
    dataStoreManager.getReviewActionCount() + dataStoreManager.getReviewCommentCount() >= 2
