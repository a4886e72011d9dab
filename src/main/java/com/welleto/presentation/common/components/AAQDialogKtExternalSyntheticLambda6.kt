/*
 * Wraps an AAQViewModel as a one-argument callback that casts its argument to String? and passes
 * both to one AAQDialogKt function for id 0 and to another for any other id.
 */
package com.welleto.presentation.common.components

import com.welleto.presentation.common.viewmodels.AAQViewModel

// Shared Function1 taking a String; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda6`(model: AAQViewModel, classId: Int) : (Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: AAQViewModel = model

    override fun invoke(text: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> AAQDialogKt.`$r8$lambda$fdTTnIFuI64wCjQt6iq8RAdkdeY`(`f$0`, text as String?)
            else -> AAQDialogKt.`$r8$lambda$v__jmHMt3ZMwT1OJIqkRb3MdVP0`(`f$0`, text as String?)
        }
    }
}
