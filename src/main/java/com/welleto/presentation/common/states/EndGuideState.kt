/*
 * End-of-guide screen state that starts loading, with no image and an unregistered user.
 */
package com.welleto.presentation.common.states

import android.graphics.Bitmap

data class EndGuideState(
    val isLoading: Boolean = true,
    val image: Bitmap? = null,
    val isUserRegistered: Boolean = false
)
