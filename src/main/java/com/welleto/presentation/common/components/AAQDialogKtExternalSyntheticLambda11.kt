/*
 * Turns a context and five more captured values into a no-argument callback that forwards to one
 * of three targets. Each constructor writes its own class id and fills all six fields. invoke then
 * casts the untyped fields back to the types that constructor stored and passes them on, so each
 * id only works together with its own constructor's field layout.
 */
package com.welleto.presentation.common.components

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.welleto.data.network.models.enums.EContactChannelType
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel

// Shared Function0 for several lambdas; each constructor fixes the class id and the captured values.
class `AAQDialogKt$$ExternalSyntheticLambda11` : () -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * The context is the one field that every branch passes without a cast; id 2 passes it as the
     * last argument instead of the first.
     */
    @JvmField
    val `f$0`: Context

    /**
     * The untyped slots change meaning with the id: f$1 holds the AAQViewModel for 0, a third
     * MutableState for 1 and a CustomerSupportViewModel for 2. f$2 to f$5 hold launchers and
     * states for 0 and 1, but the channel type and three strings for 2.
     */
    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$1`: Any?

    constructor(
        context: Context,
        firstLauncher: ManagedActivityResultLauncher<*, *>,
        secondLauncher: ManagedActivityResultLauncher<*, *>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) {
        // Id 1 goes to CustomWebViewKt, not AAQDialogKt, and its third state is kept in f$1, so
        // branch 1 reads it last.
        `$r8$classId` = 1
        `f$0` = context
        `f$2` = firstLauncher
        `f$3` = secondLauncher
        `f$4` = firstState
        `f$5` = secondState
        `f$1` = thirdState
    }

    override fun invoke(): Any? {
        // If an id and its stored values did not match, the first cast that failed in its branch
        // would throw a ClassCastException.
        return when (`$r8$classId`) {
            0 -> {
                val model = `f$1` as AAQViewModel
                val firstLauncher = `f$2` as ManagedActivityResultLauncher<*, *>
                val secondLauncher = `f$3` as ManagedActivityResultLauncher<*, *>
                val firstState = `f$4` as MutableState<*>
                val secondState = `f$5` as MutableState<*>
                AAQDialogKt.`$r8$lambda$JWIPDwuVitAU4jkjP_9BeyD6kKA`(
                    `f$0`,
                    model,
                    firstLauncher,
                    secondLauncher,
                    firstState,
                    secondState
                )
            }
            1 -> {
                val firstLauncher = `f$2` as ManagedActivityResultLauncher<*, *>
                val secondLauncher = `f$3` as ManagedActivityResultLauncher<*, *>
                val firstState = `f$4` as MutableState<*>
                val secondState = `f$5` as MutableState<*>
                val thirdState = `f$1` as MutableState<*>
                CustomWebViewKt.`$r8$lambda$W9cHMs3vUGsAfiBh1TO0O6VqaK0`(
                    `f$0`,
                    firstLauncher,
                    secondLauncher,
                    firstState,
                    secondState,
                    thirdState
                )
            }
            else -> CustomerSupportViewKt.`$r8$lambda$XY0pJ21sxyrRChA6XkccPhO7kl8`(
                `f$1` as CustomerSupportViewModel,
                `f$2` as EContactChannelType,
                `f$3` as String?,
                `f$4` as String?,
                `f$5` as String?,
                `f$0`
            )
        }
    }

    constructor(
        context: Context,
        model: AAQViewModel,
        firstLauncher: ManagedActivityResultLauncher<*, *>,
        secondLauncher: ManagedActivityResultLauncher<*, *>,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) {
        `$r8$classId` = 0
        `f$0` = context
        `f$1` = model
        `f$2` = firstLauncher
        `f$3` = secondLauncher
        `f$4` = firstState
        `f$5` = secondState
    }

    constructor(
        model: CustomerSupportViewModel,
        type: EContactChannelType,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        context: Context
    ) {
        // Id 2 falls to the else branch, which calls CustomerSupportViewKt and moves the context
        // to the final argument.
        `$r8$classId` = 2
        `f$1` = model
        `f$2` = type
        `f$3` = firstText
        `f$4` = secondText
        `f$5` = thirdText
        `f$0` = context
    }
}
