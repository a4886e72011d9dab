/*
 * Renders the login screen header: a logo image above a welcome text, both centred in a full-width
 * column with top padding. The logo's size depends on the window width class, which is calculated
 * from the activity reached through the current context. When no activity is found, the size class
 * is null and the larger logo layout is used.
 */
package com.welleto.presentation.ui.loginScreen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.getActivity

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun WelcomeHeader() {
    // If getActivity yields null, no size class is calculated, and the when below falls through to
    // its else branch.
    val windowSizeClass = LocalContext.current.getActivity()?.let { calculateWindowSizeClass(it) }
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp)

    // Equal min and max in heightIn fix the height. A Compact width gives a 120 dp logo spanning
    // the full width, while Medium, Expanded or null give a 180 dp logo limited to 60% of the
    // width.
    val imageModifier = when (windowSizeClass?.widthSizeClass) {
        WindowWidthSizeClass.Compact -> {
            Modifier
                .heightIn(min = 120.dp, max = 120.dp)
                .fillMaxWidth(1f)
        }

        else -> {
            Modifier
                .heightIn(min = 180.dp, max = 180.dp)
                .fillMaxWidth(0.6f)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.logo_splash_screen_default),
            contentDescription = "client logo",
            modifier = imageModifier
        )
        // Fixed 12 dp gap between the logo and the welcome text.
        Spacer(Modifier.height(12.dp))
        // Colour and style come from AppTheme, so this must run under that theme's composition.
        Text(
            text = stringResource(R.string.main_text_welcome),
            color = AppTheme.colors.color_text_accent_100,
            style = AppTheme.typography.headingSmall
        )
    }
}
