/*
 * Shows the closing success message of a guide and a single button whose label and action depend
 * on whether the user is signed in. Signed-in users go back down the stack to the given
 * destination. Anonymous users first send an analytics event with the lesson id and name, and are
 * then taken to login. The Column and the button are emitted side by side, so the caller's layout
 * decides how they are arranged.
 */
package com.welleto.presentation.ui.endGuideScreen.components

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.logEvent

@Composable
fun SuccessContent(
    isAuthenticated: Boolean,
    lessonDefinitionId: String,
    lessonName: String,
    navDestination: Any,
) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(R.string.lesson_upload_title_success),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style =  AppTheme.typography.headingBig,
        )
        // Only the description differs between the two cases; the title is the same for both.
        Text(
            text = stringResource(
                when {
                    isAuthenticated -> R.string.lesson_upload_description_success
                    else -> R.string.lesson_upload_description_anonymous
                }
            ),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center))
        )
    }

    // The button sits outside the Column, so its 48dp top padding is what separates it from the
    // text in the parent layout.
    FillButton(
        text = stringResource(
            when {
                isAuthenticated -> R.string.lesson_upload_end_guide
                else -> R.string.lesson_upload_goto_login
            }
        ),
        modifier = Modifier.padding(top = 48.dp),
        onClick = {
            when {
                // With inclusive = false, everything above navDestination is popped and
                // navDestination itself stays on top; if it is not in the back stack, nothing is
                // popped.
                isAuthenticated -> navController.popBackStack(navDestination, inclusive = false)
                else -> {
                    // The analytics bundle is built only on the anonymous path and is logged
                    // before navigating, so the click is recorded even if navigation then fails.
                    val bundle = Bundle()
                    bundle.putString(AnalyticsParams.lesson_definition_id.value, lessonDefinitionId)
                    bundle.putString(AnalyticsParams.lesson_name.value, lessonName)
                    logEvent(context, AnalyticsConstants.photo_login_signup_click.value, bundle)
                    // Login is pushed on top of this screen, so going back from login returns
                    // here.
                    navController.navigate(NavItem.Login)
                }
            }
        }
    )
}
