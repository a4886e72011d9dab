/*
 * Shows a web page step over a white background, with a close button laid over the page's top-left
 * corner that leaves the step by popping the navigation back stack.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.common.components.CustomWebView
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.navigation.LocalNavController

@Composable
fun WebPageStep(
    linkUrl: String,
) {
    // The controller comes from the composition local at the call site; the close button below
    // needs it to leave this step.
    val navController = LocalNavController.current
    // Status and navigation bar padding keep the page clear of the system bars; TopStart alignment
    // places every child in the top-left corner.
    Box(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .navigationBarsPadding()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        CustomWebView(
            url = linkUrl,
        )
        // Declared after the web view, so the Box draws this row above the page instead of under
        // it.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .safeDrawingPadding()
        ) {
            // Popping the back stack returns to whichever screen opened this step instead of
            // navigating to a new one.
            ImageOverlayButton(onClick = {
                navController.popBackStack()
            }, icon = ImageVector.vectorResource(R.drawable.option_close))
        }
    }
}
