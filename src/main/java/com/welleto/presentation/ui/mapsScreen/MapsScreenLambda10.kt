/*
 * Wraps a scope and a scaffold state as a no-argument function. invoke calls mapsScreenLambda0
 * when classId is 0 and mapsBottomSheetContentViewLambda0 for any other value.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import com.welleto.presentation.ui.mapsScreen.componens.mapsBottomSheetContentViewLambda0
import kotlinx.coroutines.CoroutineScope

class MapsScreenLambda10(
   private val scope: CoroutineScope,
   private val scaffoldState: BottomSheetScaffoldState,
   private val classId: Int
) : Function0<Any?> {

   override fun invoke(): Any? {
      return when (classId) {
         0 -> mapsScreenLambda0(scope, scaffoldState)
         else -> mapsBottomSheetContentViewLambda0(scope, scaffoldState)
      }
   }
}
