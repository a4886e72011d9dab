/*
 * Gives composables the app's navigation controller; reading it where none is provided throws an
 * error.
 */
package com.welleto.presentation.navigation

import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavHostController

val LocalNavController = compositionLocalOf<NavHostController> { error("No LocalNavController provided") }
