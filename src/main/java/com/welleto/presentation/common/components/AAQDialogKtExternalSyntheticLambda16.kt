/*
 * Adapts two composable bodies to a two-argument function that receives a Composer and an Int
 * change mask, both as Any? that invoke casts back. The constructor used fixes the class id and
 * stores eight captured values. invoke unpacks them in the layout for that id and forwards them,
 * with the Composer and the mask, to an AAQDialogKt body for id 0 or to a StepLayoutKt body for
 * any other id. One state is kept in the typed field f$7, so both branches pass it without a cast.
 */
package com.welleto.presentation.common.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.response.ResourceDto
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.layout.StepLayoutKt
import java.io.Serializable

// Shared composable Function2; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda16` : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * The slots are untyped because their contents differ by id: for 0 they hold the model, two
     * functions, the dialog type, two strings and an Int; for 1 they hold the resource, a list,
     * the steps model, the step, the guide model and two states. f$3 is typed Serializable because
     * it must accept both the DialogType and the LessonStepDto.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Serializable

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$7`: State<*>

    /**
     * For id 1, f$5 and f$6 hold the second and third states, which invoke reads back as read-only
     * State.
     */
    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    constructor(
        resource: ResourceDto,
        list: List<*>,
        model: StepsScreenViewModel,
        step: LessonStepDto,
        guideInfoModel: GuideInfoViewModel,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) {
        `$r8$classId` = 1
        `f$0` = resource
        `f$1` = list
        `f$2` = model
        `f$3` = step
        `f$4` = guideInfoModel
        // The first state goes to f$7, not f$5, so in the StepLayoutKt call it comes after the
        // guide model and before the other two states.
        `f$7` = firstState
        `f$5` = secondState
        `f$6` = thirdState
    }

    /**
     * Unless composerArg is a Composer and changedArg an Int, the casts throw before either body
     * runs.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val model = `f$0` as AAQViewModel
                val function = `f$1` as Function0<*>
                val otherFunction = `f$2` as Function0<*>
                val type = `f$3` as DialogType
                val firstText = `f$4` as String?
                val secondText = `f$5` as String?
                val number = `f$6` as Int?
                val composer = composerArg as Composer
                // The caller's change mask is passed on unchanged and is never combined with a
                // stored value.
                val intValue = changedArg as Int
                AAQDialogKt.`$r8$lambda$gQo_MAFlUWRxjLm_IDw3b_e1lbA`(
                    model,
                    function,
                    otherFunction,
                    type,
                    firstText,
                    secondText,
                    number,
                    `f$7`,
                    composer,
                    intValue
                )
            }
            else -> {
                val resource = `f$0` as ResourceDto
                val list = `f$1` as List<*>
                val model = `f$2` as StepsScreenViewModel
                val step = `f$3` as LessonStepDto
                val guideInfoModel = `f$4` as GuideInfoViewModel
                val firstState = `f$5` as State<*>
                val secondState = `f$6` as State<*>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                StepLayoutKt.`$r8$lambda$sFMFU9fA__1Kw1zFjy6AqIb1vBs`(
                    resource,
                    list,
                    model,
                    step,
                    guideInfoModel,
                    `f$7`,
                    firstState,
                    secondState,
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
        type: DialogType,
        firstText: String?,
        secondText: String?,
        number: Int?,
        state: MutableState<*>
    ) {
        // This must be id 0: any other value would send these dialog values into the StepLayoutKt
        // branch, whose first cast would fail.
        `$r8$classId` = 0
        `f$0` = model
        `f$1` = function
        `f$2` = otherFunction
        `f$3` = type
        `f$4` = firstText
        `f$5` = secondText
        `f$6` = number
        // The nullable number is kept boxed in an untyped slot, so a null number still reaches the
        // AAQDialogKt call as null.
        `f$7` = state
    }
}
