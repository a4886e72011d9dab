/*
 * Hides the scaffold's bottom sheet, suspending until the hide finishes.
 */
package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheet(scaffoldState: BottomSheetScaffoldState) {
    // Skips the call when the sheet is already hidden.
    if (scaffoldState.bottomSheetState.currentValue != SheetValue.Hidden) {
        scaffoldState.bottomSheetState.hide()
    }
}
