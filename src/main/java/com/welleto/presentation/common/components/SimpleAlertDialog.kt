/*
 * Shows a centered Material 3 alert dialog with a title, a message and one OK button, all taken
 * from string resources, but only while showDialog is true. A tap outside, back press or the OK
 * button all call onDismiss, so the caller owns the visibility flag and must clear it there for
 * the dialog to close.
 */
package com.welleto.presentation.common.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * A null titleResId makes the title fall back to the general_alert_error string.
 */
@Composable
fun SimpleAlertDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    @StringRes textResId: Int,
    @StringRes titleResId: Int? = null
) {
    // When false, nothing is composed, so the dialog leaves the screen on the next recomposition.
    if (showDialog) {
        val backgroundColor = AppTheme.colors.color_system_primary_contrast_100
        // The accent colour goes to the title and textContentColor, but the message Text overrides
        // it with the main text colour.
        val contentColor = AppTheme.colors.color_text_accent_100

        // Turning off the platform default width lets widthIn cap the dialog at 390dp.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    text = stringResource(titleResId ?: R.string.general_alert_error),
                    style = AppTheme.typography.headingSmall,
                    color = contentColor
                )
            },
            text = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    text = stringResource(textResId),
                    style = AppTheme.typography.regular,
                    color = AppTheme.colors.color_text_main_100
                )
            },
            confirmButton = {
                FillButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = onDismiss,
                    text = stringResource(R.string.general_ok),
                    enabled = true,
                )
            },
            containerColor = backgroundColor,
            textContentColor = contentColor,
            properties = DialogProperties(usePlatformDefaultWidth = false),
            modifier = Modifier
                .widthIn(max = 390.dp)
                .wrapContentHeight()
        )
    }
}
