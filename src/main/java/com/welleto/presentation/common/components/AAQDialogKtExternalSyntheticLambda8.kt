/*
 * Wraps an AAQViewModel or a FocusManager, plus a flag, as a no-argument callback. Id 0 passes the
 * model and flag to AAQDialogKt; any other id passes the flag and then the manager to SearchBoxKt.
 */
package com.welleto.presentation.common.components

import androidx.compose.ui.focus.FocusManager
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.ui.mapsScreen.componens.SearchBoxKt

// Shared Function0; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda8` : () -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * This slot is untyped because it holds the AAQViewModel for id 0 and the FocusManager for id
     * 1.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Boolean

    constructor(model: AAQViewModel, flag: Boolean) {
        `$r8$classId` = 0
        `f$0` = model
        `f$1` = flag
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> AAQDialogKt.`$r8$lambda$ZHe2XgUO9xvBFgioXJRdCJUMxB0`(`f$0` as AAQViewModel, `f$1`)
            else -> {
                // The flag comes first in this call, the reverse of the order used for
                // AAQDialogKt.
                val manager = `f$0` as FocusManager
                SearchBoxKt.`$r8$lambda$U38QA_QbEAIB9rsBDrtbKHNLaqs`(`f$1`, manager)
            }
        }
    }

    constructor(flag: Boolean, manager: FocusManager) {
        `$r8$classId` = 1
        `f$1` = flag
        `f$0` = manager
    }
}
