/*
 * Immutable form state holding the entered email and question, an optional attached Bitmap, and
 * flags for the file picker and alerts.
 */
package com.welleto.presentation.common.states

import android.graphics.Bitmap

data class AAQState(
    val email: String = "",
    val question: String = "",
    val image: Bitmap? = null,
    val showFileUploadPicker: Boolean = false,
    val alertTitle: Int = 0,
    val alertMsg: Int = 0,
    val showAlert: Boolean = false,
    val showPermissionsAlert: Boolean = false
)
