package com.welleto.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Scopes the ViewModel to the enclosing graph's back stack entry, so destinations in one nested
 * graph share a single instance.
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(
    navController: NavHostController
): T {
    // 1. Get the parent route as a primitive String
    val parentRoute = destination.parent?.route

    // Without a parent route, scope the ViewModel to the current owner
    if (parentRoute == null) {
        val viewModelStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        return hiltViewModel<T>(viewModelStoreOwner)
    }

    // 2. Observe the current backstack. This state reads are tracked by Compose.
    // When they change, this composable is recomposed.
    val currentNavBackStackEntryState = navController.currentBackStackEntryAsState().value

    // 3. Remember the parentBackStackEntry.
    // It will be re-evaluated if currentNavBackStackEntryState changes.
    val parentBackStackEntry = remember(currentNavBackStackEntryState, navController, parentRoute) {
        // getBackStackEntry throws when the route is not on the back stack.
        try {
            navController.getBackStackEntry(parentRoute)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    // A destroyed entry's ViewModelStore has been cleared, so it must not host a new ViewModel.
    val validParentStackEntry = parentBackStackEntry?.takeIf {
        it.lifecycle.currentState != Lifecycle.State.DESTROYED
    } // Ensure not destroyed
    // If the parent entry is missing or destroyed, this falls back to the local owner, and the
    // ViewModel is then not shared across the graph.
    val viewModelStoreOwner: ViewModelStoreOwner =
        validParentStackEntry ?: LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    return hiltViewModel<T>(viewModelStoreOwner)
}
