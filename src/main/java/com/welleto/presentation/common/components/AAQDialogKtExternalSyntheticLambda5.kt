/*
 * Holds a result launcher and a MutableState and turns a Boolean result into a call to one of
 * three functions: one in AAQDialogKt for id 0 and two in ChatBoxKt for the other ids.
 */
package com.welleto.presentation.common.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.welleto.presentation.ui.messagesScreen.components.ChatBoxKt

// Shared Function1 taking a Boolean result; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda5` : (Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: ManagedActivityResultLauncher<*, *>

    @JvmField
    val `f$1`: MutableState<*>

    /**
     * Id 0 selects AAQDialogKt, 1 the first ChatBoxKt target, and any other value the second.
     */
    constructor(launcher: ManagedActivityResultLauncher<*, *>, state: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$0` = launcher
        `f$1` = state
    }

    override fun invoke(value: Any?): Any? {
        val classId = `$r8$classId`
        // The result is cast before dispatch, so a null or non-Boolean value throws whatever the
        // id is.
        val booleanValue = value as Boolean
        return when (classId) {
            0 -> AAQDialogKt.`$r8$lambda$2QWB9xe0yqbE7qKoUQ0RXy_qZIM`(`f$0`, `f$1`, booleanValue)
            1 -> ChatBoxKt.`$r8$lambda$2_jh6Eg3QOAvGF5kTaFS2GCo_QY`(`f$0`, `f$1`, booleanValue)
            else -> ChatBoxKt.`$r8$lambda$DaRsX64Zbk8BYM40sSQzYCkE1HM`(`f$0`, `f$1`, booleanValue)
        }
    }

    /**
     * Same fields as the general constructor, with the id fixed at 1 and the state as the first
     * parameter.
     */
    constructor(state: MutableState<*>, launcher: ManagedActivityResultLauncher<*, *>) {
        `$r8$classId` = 1
        `f$1` = state
        `f$0` = launcher
    }
}
