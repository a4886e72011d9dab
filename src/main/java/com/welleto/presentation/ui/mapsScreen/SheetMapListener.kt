/*
 * Map listener that partially expands a fully expanded bottom sheet when the user scrolls the map.
 * It reads shared state through the delegates on each event and launches the sheet change in the
 * given scope.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

@OptIn(ExperimentalMaterial3Api::class)
class SheetMapListener(
    private val scaffoldState: BottomSheetScaffoldState,
    private val scope: CoroutineScope,
    private val isProgrammaticMoveDelegate: MutableState<Boolean>,
    private val mapsStateDelegate: State<EvMapsState.Preview>
) : MapListener {
    // A user-driven scroll collapses the expanded sheet of the selected marker
    override fun onScroll(event: ScrollEvent?): Boolean {
        // Whoever moves the map from code must set the flag first, or that move would collapse the
        // sheet too.
        if (!isProgrammaticMoveDelegate.value && mapsStateDelegate.value.selectedMarker != null && scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
            // partialExpand suspends, so it runs in a launched coroutine rather than inside this
            // synchronous callback.
            scope.launch { scaffoldState.bottomSheetState.partialExpand() }
        }
        return false
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        return false
    }
}
