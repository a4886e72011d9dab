/*
 * Map events receiver that ignores single taps and long presses, returning false for each.
 */
package com.welleto.presentation.ui.mapsScreen

import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

class NoOpMapEventsReceiver : MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
        return false
    }

    override fun longPressHelper(p: GeoPoint?): Boolean = false
}
