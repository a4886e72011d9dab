/*
 * Captures a flag, a target and two ints as a two-argument function whose invoke dispatches on
 * classId. Case 0 casts the target to the view model, case 1 to a no-argument function, and any
 * other value to a String.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.runtime.Composer
import com.welleto.presentation.common.components.clickableLoginTextLambda0
import com.welleto.presentation.ui.signupScreen.signupScreenLambda0

class MapsScreenLambda3(
   private val flag: Boolean,
   private val target: Any?,
   private val first: Int,
   private val second: Int,
   private val classId: Int
) : Function2<Any?, Any?, Any?> {

   /**
    * This constructor fixes classId at 1, so calls always go to clickableLoginTextLambda0.
    */
   constructor(first: Int, second: Int, function: Function0<*>, flag: Boolean) : this(flag, function, first, second, 1)

   override fun invoke(composer: Any?, changed: Any?): Any? {
      return when (classId) {
         0 -> mapsScreenLambda1(flag, target as MapsScreenViewModel, first, second, composer as Composer, changed as Int)
         1 -> clickableLoginTextLambda0(target as Function0<*>, flag, first, second, composer as Composer, changed as Int)
         else -> signupScreenLambda0(flag, target as String, first, second, composer as Composer, changed as Int)
      }
   }
}
