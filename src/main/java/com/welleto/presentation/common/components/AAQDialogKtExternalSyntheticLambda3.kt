/*
 * Adapts two composable bodies to a function of a Composer and an Int change mask. Id 0 forwards a
 * dialog's model, two functions, a flag, a DialogType, two texts and a number to AAQDialogKt. Any
 * other id forwards a tooltip, its audio state, a callback, a text and a TooltipViewModel to
 * GalleryTooltipTypeKt. Both layouts share the typed fields for the two functions, the flag, one
 * enum, one string and two trailing Ints, so these pass through without casts; invoke casts back
 * only the untyped slots.
 */
package com.welleto.presentation.common.components

import androidx.compose.runtime.Composer
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.components.tooltips.GalleryTooltipTypeKt

// Shared composable Function2; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda3` : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Function0<*>

    @JvmField
    val `f$2`: Function0<*>

    @JvmField
    val `f$3`: Boolean

    /**
     * f$4 is typed Enum, so the AudioPlayerState stored by the tooltip constructor must be an enum
     * class, just as DialogType is; invoke casts it back to the concrete type for each id.
     */
    @JvmField
    val `f$4`: Enum<*>

    /**
     * f$6 and f$7 are untyped because they hold the second text and the number for id 0, but the
     * callback and the TooltipViewModel for the other id.
     */
    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$5`: String?

    @JvmField
    val `f$7`: Any?

    @JvmField
    val `f$8`: Int

    /**
     * f$8 and f$9 keep the constructor's changed and defaults Ints. Both branches pass them before
     * the Composer and the mask that invoke receives, so they stay separate from changedArg.
     */
    @JvmField
    val `f$9`: Int

    constructor(
        tip: PositionTipDto,
        function: Function0<*>,
        otherFunction: Function0<*>,
        flag: Boolean,
        state: AudioPlayerState,
        callback: Function1<*, *>,
        text: String?,
        model: TooltipViewModel,
        changed: Int,
        defaults: Int
    ) {
        // The tooltip text goes to f$5 and the callback to f$6, the reverse of their parameter
        // order, which is why the else branch reads them from those slots.
        `$r8$classId` = 1
        `f$0` = tip
        `f$1` = function
        `f$2` = otherFunction
        `f$3` = flag
        `f$4` = state
        `f$6` = callback
        `f$5` = text
        `f$7` = model
        `f$8` = changed
        `f$9` = defaults
    }

    /**
     * Unless the caller passes a Composer and an Int, the argument casts throw.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val model = `f$0` as AAQViewModel
                val type = `f$4` as DialogType
                val text = `f$6` as String?
                val number = `f$7` as Int?
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                AAQDialogKt.`$r8$lambda$mYdVFlS0AhydQmFLtg1ZkQmnriQ`(
                    model,
                    `f$1`,
                    `f$2`,
                    `f$3`,
                    type,
                    `f$5`,
                    text,
                    number,
                    `f$8`,
                    `f$9`,
                    composer,
                    intValue
                )
            }
            else -> {
                val tip = `f$0` as PositionTipDto
                val state = `f$4` as AudioPlayerState
                val callback = `f$6` as Function1<*, *>
                val model = `f$7` as TooltipViewModel
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                GalleryTooltipTypeKt.`$r8$lambda$SVR93_m_v_k1DujV8pCdYTnpvJI`(
                    tip,
                    `f$1`,
                    `f$2`,
                    `f$3`,
                    state,
                    callback,
                    `f$5`,
                    model,
                    `f$8`,
                    `f$9`,
                    composer,
                    intValue
                )
            }
        }
    }

    constructor(
        model: AAQViewModel,
        function: Function0<*>,
        otherFunction: Function0<*>,
        flag: Boolean,
        type: DialogType,
        firstText: String?,
        secondText: String?,
        number: Int?,
        changed: Int,
        defaults: Int
    ) {
        // Here the first text goes to the typed f$5 and the second to the untyped f$6, which
        // invoke casts back to String? for AAQDialogKt.
        `$r8$classId` = 0
        `f$0` = model
        `f$1` = function
        `f$2` = otherFunction
        `f$3` = flag
        `f$4` = type
        `f$5` = firstText
        `f$6` = secondText
        `f$7` = number
        `f$8` = changed
        `f$9` = defaults
    }
}
