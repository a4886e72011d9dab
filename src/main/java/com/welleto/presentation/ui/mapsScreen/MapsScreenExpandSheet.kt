/*
 * Expands the scaffold's bottom sheet, suspending the caller until expand returns.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welleto.presentation.ui.mapsScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

suspend fun mapsScreenExpandSheet(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.expand()
}
