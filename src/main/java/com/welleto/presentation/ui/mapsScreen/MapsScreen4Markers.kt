/*
 * Rebuilds the store markers on an osmdroid map and handles clicks on them. mapsScreen4Markers
 * removes the previous markers, creates one marker per store in the current state, adds the new
 * markers and records them in osmMarkers so the next rebuild can remove them. Each marker's
 * listener calls mapsScreen4MarkerClick, which selects the store, animates the map to it and
 * expands the bottom sheet while isProgrammaticMove is raised.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welleto.R
import com.welleto.data.network.models.response.PhysicalStoreDto
import com.welleto.presentation.util.getBitmapFromVectorDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

suspend fun CoroutineScope.mapsScreen4Markers(
    context: Context,
    osmMapView: MutableState<MapView?>,
    mapsState: State<MapsState>,
    osmMarkers: MutableState<List<Marker>>,
    viewModel: MapsScreenViewModel,
    scope: CoroutineScope,
    isProgrammaticMove: MutableState<Boolean>,
    scaffoldState: BottomSheetScaffoldState
) {
    // Without a map view nothing changes, and the earlier markers stay on the map.
    val osmMap = osmMapView.value ?: return

    // A null store list also leaves the old markers in place, but an empty list removes them and
    // adds none.
    val physicalStores = mapsState.value.physicalStores ?: return

    osmMarkers.value.forEach {
        osmMap.overlays.remove(it)
    }

    // The bitmap is made once per rebuild and shared, and each marker wraps it in its own
    // BitmapDrawable.
    val markerBitmap = getBitmapFromVectorDrawable(
        context,
        R.drawable.maps_marker
    )

    val newMarkers = physicalStores.map { physicalStoresData ->
        val icon = Marker(osmMap)

        val location = GeoPoint(
            physicalStoresData.latitude,
            physicalStoresData.longitude
        )

        icon.position = location

        if (icon.isInfoWindowShown) {
            icon.closeInfoWindow()
            icon.showInfoWindow()
        }

        icon.icon = BitmapDrawable(context.resources, markerBitmap)
        // Centered horizontally and anchored at the bottom, so the pin's tip sits on the store's
        // coordinates.
        icon.setAnchor(
            Marker.ANCHOR_CENTER,
            Marker.ANCHOR_BOTTOM
        )

        icon.setOnMarkerClickListener(
            MapsScreen4MarkerClickListener(
                viewModel,
                physicalStoresData,
                osmMap,
                scope,
                isProgrammaticMove,
                scaffoldState
            )
        )

        icon
    }

    newMarkers.forEach {
        osmMap.overlays.add(it)
    }

    // This is recorded only after the markers are added, so the next call removes exactly these
    // overlays.
    osmMarkers.value = newMarkers

    osmMap.invalidate()
}

// Selects the store, centers the map on it and opens the bottom sheet.
fun mapsScreen4MarkerClick(
    viewModel: MapsScreenViewModel,
    physicalStoresData: PhysicalStoreDto,
    osmMap: MapView,
    scope: CoroutineScope,
    isProgrammaticMove: MutableState<Boolean>,
    scaffoldState: BottomSheetScaffoldState,
    marker: Marker,
    map: MapView
): Boolean {
    viewModel.selectMarker(physicalStoresData)
    val location = GeoPoint(
        physicalStoresData.latitude,
        physicalStoresData.longitude
    )
    val currentZoom = osmMap.zoomLevelDouble
    // The flag is raised before the camera animates so that code watching camera moves can tell
    // this move from a user pan.
    isProgrammaticMove.value = true
    osmMap.controller.animateTo(
        location,
        currentZoom,
        100L
    )

    // The sheet is expanded only if it is not already expanded, and expand suspends this coroutine
    // until it returns.
    scope.launch {
        if (scaffoldState.bottomSheetState.currentValue != SheetValue.Expanded) {
            scaffoldState.bottomSheetState.expand()
        }

        // The flag stays raised for 300 ms after the sheet step, which outlasts the 100 ms camera
        // animation started above.
        delay(300)
        isProgrammaticMove.value = false
    }

    return true
}
