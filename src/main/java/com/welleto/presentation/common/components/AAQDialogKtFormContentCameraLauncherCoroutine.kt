/*
 * Runs as one suspend body: it passes imageUriState through `FormContent$lambda$19`, gives that
 * result and the context to prepareImageToSend, and only then hands the output with
 * bitmapImageState to `FormContent$lambda$14`.
 */
package com.welleto.presentation.common.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welleto.presentation.util.prepareImageToSend
import kotlinx.coroutines.CoroutineScope

// Turns the captured image URI into the form's bitmap.
internal class `AAQDialogKt$FormContent$cameraLauncher$1$1$1`(
    private val context: Context,
    private val imageUriState: MutableState<*>,
    private val bitmapImageState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AAQDialogKt.`FormContent$lambda$14`(
            bitmapImageState,
            prepareImageToSend(AAQDialogKt.`FormContent$lambda$19`(imageUriState), context)
        )
    }
}
