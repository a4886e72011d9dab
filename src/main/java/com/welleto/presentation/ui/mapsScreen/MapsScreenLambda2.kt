/*
 * Captures what a padding-taking content block needs and exposes it as a three-argument function.
 * invoke casts its arguments to PaddingValues, Composer and Int and passes them after the captured
 * values to mapsScreenLambda2. An argument of another type fails with a ClassCastException.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.maps.android.compose.CameraPositionState
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.response.PhysicalStoreDto
import kotlinx.coroutines.CoroutineScope

class MapsScreenLambda2(
   private val scaffoldState: BottomSheetScaffoldState,
   private val physicalStore: PhysicalStoreDto,
   private val mapProvider: EMobileMapProvider,
   private val cameraPositionState: CameraPositionState,
   mapsState: MutableState<*>,
   private val scope: CoroutineScope,
   private val viewModel: MapsScreenViewModel,
   private val flag: Boolean,
   private val firstMutableState: MutableState<*>,
   private val secondMutableState: MutableState<*>,
   private val thirdMutableState: MutableState<*>
) : Function3<Any?, Any?, Any?, Any?> {
   /**
    * The MutableState passed in is kept only as a read-only State, so this class reads the maps
    * state but cannot write it.
    */
   private val mapsState: State<*> = mapsState

   override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
      return mapsScreenLambda2(scaffoldState, physicalStore, mapProvider, cameraPositionState, mapsState, scope, viewModel, flag, firstMutableState, secondMutableState, thirdMutableState, padding as PaddingValues, composer as Composer, changed as Int)
   }
}
