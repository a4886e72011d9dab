/*
 * Holds four untyped values and a classId, and exposes them as a two-argument function. For
 * classId 0, invoke casts the values to state, view model, scope and scaffold state for
 * mapsScreenLambda3. For any other value it casts them to a message, context, string and
 * one-argument function for messageItemLambda0. Values that do not match the chosen case fail with
 * a ClassCastException.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import android.content.Context
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.welleto.data.network.models.response.UserQuestionMessageDto
import com.welleto.presentation.ui.messagesScreen.components.messageItemLambda0
import kotlinx.coroutines.CoroutineScope

class MapsScreenLambda6(
   private val first: Any?,
   private val second: Any?,
   private val third: Any?,
   private val fourth: Any?,
   private val classId: Int
) : Function2<Any?, Any?, Any?> {

   override fun invoke(composer: Any?, changed: Any?): Any? {
      return when (classId) {
         0 -> mapsScreenLambda3(first as State<*>, second as MapsScreenViewModel, third as CoroutineScope, fourth as BottomSheetScaffoldState, composer as Composer, changed as Int)
         else -> messageItemLambda0(first as UserQuestionMessageDto, second as Context, third as String, fourth as Function1<*, *>, composer as Composer, changed as Int)
      }
   }
}
