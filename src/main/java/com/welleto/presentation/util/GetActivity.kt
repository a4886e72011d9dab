/*
 * Walks a Context's wrapper chain down to its Activity, or null when none.
 */
package com.welleto.presentation.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

internal fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
