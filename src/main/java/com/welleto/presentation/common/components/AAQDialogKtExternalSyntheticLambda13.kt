/*
 * Holds a no-argument function and an AAQViewModel, and when invoked passes both to one of two
 * AAQDialogKt functions chosen by the id given at construction.
 */
package com.welleto.presentation.common.components

import com.welleto.presentation.common.viewmodels.AAQViewModel

// Shared Function0 for dialog button lambdas; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda13`(
    function: Function0<*>,
    model: AAQViewModel,
    classId: Int
) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: Function0<*> = function

    @JvmField
    val `f$1`: AAQViewModel = model

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // Only id 0 selects this target; every other id goes to the second one.
            0 -> AAQDialogKt.`$r8$lambda$k3WnuILie1HNNB6KYYyFLY1LaEA`(`f$0`, `f$1`)
            else -> AAQDialogKt.`$r8$lambda$JqrpvkQ6g_ga8U1gstC_ViOf9p0`(`f$0`, `f$1`)
        }
    }
}
