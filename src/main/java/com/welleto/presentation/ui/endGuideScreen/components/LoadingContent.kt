/*
 * Shows the uploading state as a heading above a progress indicator, stacked and centered across
 * the full width.
 */
package com.welleto.presentation.ui.endGuideScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun LoadingContent(){
    // safeDrawingPadding keeps the column clear of the system bars and display cutouts, and the 12
    // dp spacing sits between the heading and the indicator.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = stringResource(R.string.lesson_upload_title_uploading),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.headingBig
        )
        // The indicator is called with no arguments, so its look is set entirely inside
        // UploadingProgressIndicator.
        UploadingProgressIndicator()
    }
}
