/*
 * Adapts an osmdroid marker click to the shared click handler: each listener holds the view model,
 * store, map, scope, move flag and sheet state for one store, and passes them on together with the
 * clicked marker and map view.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.welleto.data.network.models.response.PhysicalStoreDto
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * One instance is built per store marker in mapsScreen4Markers, so a click always refers to the
 * store it was created with.
 */
class MapsScreen4MarkerClickListener(
   private val viewModel: MapsScreenViewModel,
   private val physicalStore: PhysicalStoreDto,
   private val osmMap: MapView,
   private val scope: CoroutineScope,
   private val isProgrammaticMove: MutableState<Boolean>,
   private val scaffoldState: BottomSheetScaffoldState
) : Marker.OnMarkerClickListener {

   /**
    * The result from mapsScreen4MarkerClick goes straight back to osmdroid, and a true value marks
    * the click as handled.
    */
   override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
      val programmaticMove = isProgrammaticMove
      val sheetState = scaffoldState
      return mapsScreen4MarkerClick(viewModel, physicalStore, osmMap, scope, programmaticMove, sheetState, marker, mapView)
   }
}
