/*
 * Shows a full-screen "no internet" screen in Compose. A Box padded clear of the status and
 * navigation bars holds a cropped background image, with a centered Column layered on top that
 * shows a tinted icon, a title and a body text. Colors and text styles come from AppTheme, and
 * strings and images come from resources; the function takes no parameters and keeps no state.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun NoConnectionView(){
    // The bar paddings come after fillMaxSize, so the content area and both children stop at the
    // system bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {

        // Because both children use matchParentSize, the Box's size comes only from fillMaxSize;
        // Crop keeps the aspect ratio and clips whatever overflows.
        Image(
            painter = painterResource(R.drawable.app_background),
            contentDescription = "",
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.Crop,
        )

        // spacedBy puts 12 dp between the three children and centers the whole group vertically.
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon tinted with the primary theme color
            Image(
                painter = painterResource(R.drawable.no_connection),
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
                colorFilter = BlendModeColorFilter(AppTheme.colors.color_primary_100, BlendMode.SrcIn)
            )
            // merge replaces only the alignment and keeps the rest of the theme label style.
            Text(
                text = stringResource(R.string.general_no_internet_title),
                color = AppTheme.colors.color_text_accent_100,
                style = AppTheme.typography.label.merge(TextStyle(textAlign = TextAlign.Center)),
            )
            // Equal minimum and maximum pin the text at 342 dp wide, so it wraps at that width
            // unless the parent is narrower.
            Text(
                text = stringResource(R.string.general_no_internet_text),
                modifier = Modifier.widthIn(342.dp, 342.dp),
                color = AppTheme.colors.color_text_main_100,
                style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center)),
            )
        }
    }
}
