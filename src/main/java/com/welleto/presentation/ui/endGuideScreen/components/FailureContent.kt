/*
 * Shows an upload error message with a button that goes back to an earlier screen. The button pops
 * the back stack down to navDestination and leaves that destination on top. It uses the navigation
 * controller supplied through a composition local.
 */
package com.welleto.presentation.ui.endGuideScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme

@Composable
fun FailureContent(
    navDestination: Any
){
    // This value comes from a composition local, so the composable must run inside a tree that
    // provides LocalNavController.
    val navController = LocalNavController.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = stringResource(R.string.lesson_upload_title_error),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.headingBig
        )
        Text(
            text = stringResource(R.string.lesson_upload_description_error),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.regular.copy(
                textAlign = TextAlign.Center,
            )
        )
    }
    // The button is emitted after the Column rather than inside it, so its placement depends on
    // the caller's layout. The 48 dp top padding separates it from the text above.
    FillButton(
        onClick = {
            navController.popBackStack(navDestination, inclusive = false)
        },
        text = stringResource(R.string.lesson_finish_button_no_camera),
        modifier = Modifier.padding(
            top = 48.dp
        ).fillMaxWidth()
    )
}
