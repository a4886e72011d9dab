/*
 * Shows a modal dialog listing up to four attachment sources under a title, one clickable text row
 * for each callback that is not null, always in the order photo camera, photo gallery, video
 * camera, video gallery. The two camera rows run their callback inside a try/catch that reports
 * the exception to Crashlytics, closes the dialog through onDismiss and shows a short error toast.
 * The two gallery rows call their callback directly, so nothing catches their exceptions here. The
 * dialog never closes itself after a successful click, so callers must call onDismiss themselves
 * if it should close.
 */
package com.welleto.presentation.common.components

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * onDismiss serves two paths: the dialog's own dismiss request, and the failure path of the camera
 * rows. Passing null for an option removes its row entirely, so passing all four as null leaves
 * only the title.
 */
@Composable
fun UploadFileDialog(
    dialogTitle: String,
    onDismiss: () -> Unit,
    onPhotoCameraClick: (() -> Unit)? = null,
    onPhotoGalleryClick: (() -> Unit)? = null,
    onVideoCameraClick: (() -> Unit)? = null,
    onVideoGalleryClick: (() -> Unit)? = null
) {
    // Read once during composition so the click lambdas can show a Toast later. It is also a key
    // of the remembered camera lambdas, so a new context gives a new lambda.
    val context = LocalContext.current
    // With default DialogProperties, both a back press and a tap outside the card reach onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties()
    ) {
        // The disabled colours match the enabled ones, so the card looks the same in either state.
        // Its height follows its content, and its width is fixed at 390dp.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .width(390.dp),
            shape = RoundedCornerShape(32.dp),
            colors = CardColors(
                containerColor = AppTheme.colors.color_system_primary_contrast_100,
                contentColor = AppTheme.colors.color_text_accent_100,
                disabledContainerColor = AppTheme.colors.color_system_primary_contrast_100,
                disabledContentColor = AppTheme.colors.color_text_accent_100
            )
        ) {
            // The scroll lets the rows stay reachable when the content is taller than the window.
            // With all four callbacks set there are five children, so spacedBy puts four 24dp gaps
            // between them.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(1f),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = dialogTitle,
                    color = AppTheme.colors.color_text_accent_100,
                    style = AppTheme.typography.label
                )

                // Inside let, it is the non-null photo camera callback; the row is composed only
                // when that callback is set.
                onPhotoCameraClick?.let {
                    Text(
                        text = stringResource(id = R.string.inbox_messages_attachments_photo_camera),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    // Each row remembers its own interaction source, and with
                                    // indication set to null a press draws no ripple.
                                    MutableInteractionSource()
                                },
                                indication = null,
                                role = Role.Button,
                                onClick = remember(it, onDismiss, context) {
                                    {
                                        // Catches only Exception, so an Error thrown by the
                                        // callback is not handled here. The remember keys rebuild
                                        // this lambda whenever the callback, onDismiss or the
                                        // context changes, so a click never uses a stale one.
                                        try {
                                            it()
                                        } catch (e: Exception) {
                                            // The exception is recorded before any UI reaction, so
                                            // the report is sent even if the dismiss or the toast
                                            // fails.
                                            FirebaseCrashlytics.getInstance()
                                                .recordException(e)

                                            // Closes the dialog first, then the toast tells the
                                            // user the action failed, so the failed menu does not
                                            // stay on screen.
                                            onDismiss()
                                            Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            )
                            .fillMaxSize(),
                        color = AppTheme.colors.color_text_main_100,
                        style = AppTheme.typography.regular,
                    )
                }

                // Keyed only on the callback; onDismiss and context are not used in this row.
                onPhotoGalleryClick?.let {
                    Text(
                        text = stringResource(id = R.string.inbox_messages_attachments_photo_gallery),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null,
                                role = Role.Button,
                                onClick = remember(it) {
                                    {
                                        // Runs the callback with no catch, so an exception leaves
                                        // the click handler.
                                        it()
                                    }
                                }
                            )
                            .fillMaxSize(),
                        color = AppTheme.colors.color_text_main_100,
                        style = AppTheme.typography.regular,
                    )
                }

                // Follows the same failure handling as the photo camera row: report, dismiss,
                // toast.
                onVideoCameraClick?.let {
                    Text(
                        text = stringResource(id = R.string.inbox_messages_attachments_video_camera),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null,
                                role = Role.Button,
                                onClick = remember(it, onDismiss, context) {
                                    {
                                        try {
                                            it()
                                        } catch (e: Exception) {
                                            FirebaseCrashlytics.getInstance()
                                                .recordException(e)

                                            onDismiss()
                                            Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            )
                            .fillMaxSize(),
                        color = AppTheme.colors.color_text_main_100,
                        style = AppTheme.typography.regular,
                    )
                }

                // Last row in the column, so with all four set it sits below the video camera row.
                onVideoGalleryClick?.let {
                    Text(
                        text = stringResource(id = R.string.inbox_messages_attachments_video_gallery),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null,
                                role = Role.Button,
                                onClick = remember(it) {
                                    {
                                        // As in the photo gallery row, an exception here is not
                                        // caught.
                                        it()
                                    }
                                }
                            )
                            .fillMaxSize(),
                        color = AppTheme.colors.color_text_main_100,
                        style = AppTheme.typography.regular,
                    )
                }
            }
        }
    }
}
