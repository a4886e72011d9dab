/*
 * Draws a tappable "share" label with a 16dp icon, and on tap picks one of three outcomes from two
 * flags: the system share sheet, a clipboard copy, or the noPermissionsEvent callback. The shared
 * text is the localized default text, a newline, then urlToShare. reportShare runs only after the
 * share sheet is launched or the text is copied, never on the error or no-permission paths.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun ShareButton(
    useSystemShare: Boolean,
    copyToClipboard: Boolean,
    noPermissionsEvent: () -> Unit,
    reportShare: () -> Unit,
    urlToShare: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // For urlToShare "u" this yields the default text, then a line break, then "u". The share
    // sheet and the clipboard both receive this same string.
    val shareBody = stringResource(R.string.gallery_share_default_text) + "\n" + urlToShare

    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, shareBody)
        type = "text/plain"
    }
    // The chooser wraps sendIntent so the system always shows a target picker, with no title.
    val shareIntent = Intent.createChooser(sendIntent, null)
    val clipboardManager = LocalClipboardManager.current
    // Remembered so the same interaction source survives recomposition; with indication = null,
    // taps show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    if (useSystemShare) {
                        // Resolution is checked on the plain sendIntent rather than the chooser,
                        // so the chooser opens only when some installed app accepts a text/plain
                        // send.
                        if(sendIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(shareIntent)
                            // Runs once the chooser is started, not when the user picks a target.
                            reportShare()
                        } else {
                            Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Consulted only when useSystemShare is false; if both flags are false,
                        // noPermissionsEvent fires instead.
                        if (copyToClipboard) {
                            clipboardManager.setText(AnnotatedString(shareBody))
                            Toast.makeText(context, R.string.gallery_share_copied_message, Toast.LENGTH_SHORT).show()
                            reportShare()
                        } else {
                            noPermissionsEvent()
                        }
                    }
                }
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.gallery_share),
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.accentSmall
        )
        // Sized to 16dp and tinted like the label.
        Icon(
            modifier = Modifier.size(16.dp),
            imageVector = ImageVector.vectorResource(R.drawable.share),
            contentDescription = "share button",
            tint = AppTheme.colors.color_image_overlay_secondary_100
        )
    }
}
