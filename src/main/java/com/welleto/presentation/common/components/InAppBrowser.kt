/*
 * Shows a given URL full-screen inside the app. A Scaffold puts a toolbar on top and a
 * CustomWebView below it. Both toolbar controls leave the screen by popping the navigation back
 * stack taken from LocalNavController.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.welleto.presentation.navigation.LocalNavController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InAppBrowser(
    url: String,
    modifier: Modifier = Modifier
) {
    val navController = LocalNavController.current
    // rememberTopAppBarState keeps the bar's scroll state across recompositions, and the pinned
    // behavior keeps the bar in place instead of collapsing it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(
        state = rememberTopAppBarState()
    )
    // The nestedScroll modifier feeds scroll events from the content into scrollBehavior; without
    // it the behavior never sees scrolling.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopToolBar(
                "",
                { navController.popBackStack() },
                {
                    // This close button and the navigation lambda both pop the back stack, so
                    // either one returns to the previous destination.
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            )
        },
        content = { innerPadding ->
            CustomWebView(
                modifier = Modifier.padding(innerPadding),
                url = url,
            )
        }
    )
}
