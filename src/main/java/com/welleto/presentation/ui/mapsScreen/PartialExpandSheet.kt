/*
 * Moves the scaffold's bottom sheet to its partially expanded state from either hidden or
 * expanded, suspending until the move ends.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
suspend fun partialExpandSheet(scaffoldState: BottomSheetScaffoldState) {
    // A sheet that is already partially expanded matches neither branch, so no call is made.
    if (scaffoldState.bottomSheetState.currentValue == SheetValue.Hidden) {
        scaffoldState.bottomSheetState.partialExpand()
    } else if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
        scaffoldState.bottomSheetState.partialExpand() // Ensure partial expand
    }
}
