/*
 * Renders the closing step of a lesson intro: a centered title and explanation, then a full-width
 * button that takes the user back to the main app screen by trimming the back stack. The text and
 * the button sit in two separate columns, so the caller's layout decides how they are stacked and
 * spaced.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme

@Composable
fun IntroFinishingContent(navController: NavHostController) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(R.string.lesson_finish_title_no_camera),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.headingBig
        )

        Text(
            text = stringResource(R.string.lesson_finish_text_no_camera),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.label.merge(
                TextStyle(textAlign = TextAlign.Center)
            )
        )
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FillButton(
            onClick = {
                navController.popBackStack(NavItem.MainApp, inclusive = false)
            },
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.lesson_finish_button_no_camera),
        )
    }
}
