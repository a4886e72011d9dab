/*
 * Adapts three composable bodies to a three-argument function. Its first argument is a receiver, a
 * ColumnScope for ids 0 and 1 and PaddingValues for id 2, followed by a Composer and an Int change
 * mask. Each of the three constructors fixes the class id and fills eight fields. invoke casts the
 * untyped fields back for that id and forwards them to AAQDialogKt, CreativeGalleryKt or
 * RegularGuideListScreenKt. Field f$7 always holds a state and is passed without a cast, but at a
 * different argument position in each target.
 */
package com.welleto.presentation.common.components

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.SheetState
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.ui.creativeGalleryScreen.CreativeGalleryViewModel
import com.welleto.presentation.ui.creativeGalleryScreen.components.CreativeGalleryKt
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenKt
import com.welleto.presentation.ui.regularGuideListScreen.RegularGuideListScreenViewModel
import kotlinx.coroutines.CoroutineScope

// Shared composable Function3; the class id selects which body runs.
class `AAQDialogKt$$ExternalSyntheticLambda18` : (Any?, Any?, Any?) -> Any? {
    /**
     * Only the constructors set the id, to 0, 1 or 2; any value other than 0 or 1 would take the
     * RegularGuideListScreenKt branch.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * f$0 holds the view model for ids 0 and 2 but the LazyGridState for id 1.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$7`: State<*>

    /**
     * f$1 to f$6 change meaning by id. For example, f$2 is the second function for id 0, the
     * MutableIntState for id 1 and a MutableState for id 2, which invoke reads back as a plain
     * State.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    constructor(
        gridState: LazyGridState,
        mutableState: MutableState<*>,
        model: CreativeGalleryViewModel,
        intState: MutableIntState,
        scope: CoroutineScope,
        sheetState: SheetState,
        callback: Function1<*, *>,
        navController: NavHostController
    ) {
        // The parameters are not stored in order: the second one, the MutableState, goes to f$7,
        // and the six after it fill f$1 to f$6.
        `$r8$classId` = 1
        `f$0` = gridState
        `f$7` = mutableState
        `f$1` = model
        `f$2` = intState
        `f$3` = scope
        `f$4` = sheetState
        `f$5` = callback
        `f$6` = navController
    }

    /**
     * The receiver must be a ColumnScope for ids 0 and 1 and PaddingValues for id 2, the second
     * argument a Composer and the third an Int, or the matching cast throws.
     */
    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (`$r8$classId`) {
            // Id 0 passes f$7 as the eighth argument, after the nullable number and before the
            // column scope.
            0 -> {
                val model = `f$0` as AAQViewModel
                val function = `f$1` as Function0<*>
                val otherFunction = `f$2` as Function0<*>
                val type = `f$3` as DialogType
                val firstText = `f$4` as String?
                val secondText = `f$5` as String?
                val number = `f$6` as Int?
                val columnScope = receiverArg as ColumnScope
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                AAQDialogKt.`$r8$lambda$gmdhxodk7gtWUNOwEuIn3S8ZYjM`(
                    model,
                    function,
                    otherFunction,
                    type,
                    firstText,
                    secondText,
                    number,
                    `f$7`,
                    columnScope,
                    composer,
                    intValue
                )
            }
            // Id 1 feeds the gallery body and passes f$7 second, right after the grid state, the
            // same place it had among the constructor's parameters.
            1 -> {
                val gridState = `f$0` as LazyGridState
                val model = `f$1` as CreativeGalleryViewModel
                val intState = `f$2` as MutableIntState
                val scope = `f$3` as CoroutineScope
                val sheetState = `f$4` as SheetState
                val callback = `f$5` as Function1<*, *>
                val navController = `f$6` as NavHostController
                val columnScope = receiverArg as ColumnScope
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                CreativeGalleryKt.`$r8$lambda$AofksdVXKEYW7douCpLpWH_Zr9E`(
                    gridState,
                    `f$7`,
                    model,
                    intState,
                    scope,
                    sheetState,
                    callback,
                    navController,
                    columnScope,
                    composer,
                    intValue
                )
            }
            else -> {
                // The branch reads f$1 as the PullToRefreshState interface, but this id's
                // constructor only accepts PullToRefreshStateImpl, so that implementation is what
                // this slot receives.
                val model = `f$0` as RegularGuideListScreenViewModel
                val refreshState = `f$1` as PullToRefreshState
                val firstState = `f$2` as State<*>
                val guideInfoModel = `f$3` as GuideInfoViewModel
                val navController = `f$4` as NavHostController
                val context = `f$5` as Context
                // Constructor 2 stores MutableStates, and these casts to State succeed because
                // MutableState extends State.
                val secondState = `f$6` as State<*>
                val paddingValues = receiverArg as PaddingValues
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                // The first MutableState, kept in f$7, goes third, after the refresh state, and
                // the second, kept in f$2, goes fourth.
                RegularGuideListScreenKt.`$r8$lambda$BOQkydX3bqEkVEgvP1ZvB3YfUxo`(
                    model,
                    refreshState,
                    `f$7`,
                    firstState,
                    guideInfoModel,
                    navController,
                    context,
                    secondState,
                    paddingValues,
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
        state: State<*>
    ) {
        // Id 0 keeps the dialog values in the same slots that the AAQDialogKt branch reads, with
        // the state in f$7 typed as read-only State.
        `$r8$classId` = 0
        `f$0` = model
        `f$1` = function
        `f$2` = otherFunction
        `f$3` = type
        `f$4` = firstText
        `f$5` = secondText
        `f$6` = number
        `f$7` = state
    }

    constructor(
        model: RegularGuideListScreenViewModel,
        refreshState: PullToRefreshStateImpl,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        guideInfoModel: GuideInfoViewModel,
        navController: NavHostController,
        context: Context,
        thirdState: MutableState<*>
    ) {
        // Id 2 is the only one that expects PaddingValues as its receiver, unlike the ColumnScope
        // that the other two ids take.
        `$r8$classId` = 2
        `f$0` = model
        `f$1` = refreshState
        `f$7` = firstState
        `f$2` = secondState
        `f$3` = guideInfoModel
        `f$4` = navController
        `f$5` = context
        `f$6` = thirdState
    }
}
