/*
 * Wraps one AAQViewModel and an id into a no-argument callback that passes the model to one of
 * three AAQDialogKt functions and returns that function's result.
 */
package com.welleto.presentation.common.components

import com.welleto.presentation.common.viewmodels.AAQViewModel

// Shared Function0 for several dialog lambdas; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda1`(model: AAQViewModel, classId: Int) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: AAQViewModel = model

    override fun invoke(): Any? {
        // Ids 0 and 1 pick the first two targets, and any other value, including a negative one,
        // reaches the third.
        return when (`$r8$classId`) {
            0 -> AAQDialogKt.`$r8$lambda$rKsE0XVedriIis_uAPjmadBd_ro`(`f$0`)
            1 -> AAQDialogKt.`$r8$lambda$qVYtSp_n3ce3USHBTqogHf3vPIA`(`f$0`)
            else -> AAQDialogKt.`$r8$lambda$4MoQDj1IWV8JrUTHYMIJAI0rXZM`(`f$0`)
        }
    }
}
