/*
 * Shows a modal result message made of an optional title, a centered description and a full-width
 * button. The caller controls visibility: the dialog stays on screen until the caller stops
 * composing it, typically inside onDismissRequest. The dialog's own dismiss lambda is empty, so a
 * back press or an outside tap triggers nothing here.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.welleto.presentation.theme.AppTheme

/**
 * descriptionText and btnText are required. titleText defaults to an empty string, which drops the
 * title row entirely.
 */
@Composable
fun SubmissionResultDialog(
    onDismissRequest: () -> Unit,
    titleText: String = "",
    titleStyle: TextStyle = AppTheme.typography.headingSmall,
    titleColor: Color = AppTheme.colors.color_text_accent_100,
    descriptionText: String,
    btnText: String
) {

    // The dialog is closed only through the button
    Dialog(onDismissRequest = {}, properties = DialogProperties()) {
        // The card has a fixed 390dp width. Its disabled colors reuse the enabled tokens, so the
        // card looks the same whatever its enabled state.
        Card(
            modifier = Modifier
                .width(390.dp)
                .wrapContentHeight(),
            shape = RoundedCornerShape(32.dp),
            colors = CardColors(
                containerColor = AppTheme.colors.color_system_primary_contrast_100,
                contentColor = AppTheme.colors.color_text_accent_100,
                disabledContainerColor = AppTheme.colors.color_system_primary_contrast_100,
                disabledContentColor = AppTheme.colors.color_text_accent_100
            )
        ) {
            // Scrolling lets a long description scroll instead of being cut off when the window
            // limits the dialog's height. Padding comes after verticalScroll, so the 24dp inset
            // scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Arrangement.spacedBy only adds gaps between children that are present. Without a
                // title, the description therefore sits directly under the top padding with no
                // empty 24dp slot.
                if (titleText.isNotEmpty()) {
                    Text(
                        text = titleText,
                        style = titleStyle,
                        color = titleColor
                    )
                }
                // Merging keeps the theme's regular font and only adds center alignment, so
                // wrapped lines of a multi-line description stay centered.
                Text(
                    text = descriptionText,
                    style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center)),
                    color = AppTheme.colors.color_text_main_100
                )
                // The click is forwarded unchanged to onDismissRequest, so any close or navigation
                // logic belongs to the caller.
                FillButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.fillMaxWidth(),
                    text = btnText
                )
            }
        }
    }
}
