/*
 * A search field for the maps screen with no state of its own: the caller holds the query text,
 * focus manager and focus flag, and typed edits, voice results and the clear action all go back
 * out through onQueryChanged. The field's decoration draws a leading icon, a placeholder and a
 * trailing icon, and each one's look and click action depends on hasFocus or on whether the query
 * is empty. The trailing icon either starts the system speech recognizer or clears the text. The
 * recognizer's answer comes back through a result launcher that is registered during composition,
 * before any click can call launch.
 */
package com.welleto.presentation.ui.mapsScreen.componens

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.shadow
import java.util.Locale

/**
 * Silences the lint check about package visibility, which applies to the implicit speech intent
 * launched below.
 */
@SuppressLint("QueryPermissionsNeeded")
@Composable
fun SearchBox(
    searchQuery: String,
    onQueryChanged: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    focusManager: FocusManager,
    hasFocus: Boolean
) {
    // On RESULT_OK the first entry of EXTRA_RESULTS replaces the query, and a missing data intent
    // or list gives an empty query. Any other result code, such as the user backing out of the
    // dialog, leaves the query unchanged.
    val speechRecognizerLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                onQueryChanged(activityResult.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(
                    0
                ) ?: "")
            }
        }

    // Remembered with onQueryChanged as the key, so BasicTextField gets the same lambda instance
    // on every recomposition until the caller passes a different callback.
    val onQueryChangedFunction: (String) -> Unit = remember(onQueryChanged) {
        { onQueryChanged(it) }
    }

    // The shadow and background come before the padding, so the padding sits inside the pill
    // shape. The caller's interactionSource lets it observe focus and presses on this field.
    BasicTextField(
        value = searchQuery,
        onValueChange = onQueryChangedFunction,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .shadow(
                borderRadius = 40.dp,
                offsetX = 4.dp,
                offsetY = 4.dp,
                blurRadius = 2.dp
            )
            .background(
                AppTheme.colors.color_system_primary_contrast_100,
                shape = CircleShape,
            )
            .padding(horizontal = AppTheme.spacing.regular, vertical = AppTheme.spacing.small),
        textStyle = AppTheme.typography.regular,
        decorationBox = { innerTextField: @Composable () -> Unit ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight makes this row take all the width the trailing icon leaves, so long
                // text cannot push that icon off the field.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // While the field has focus this shows a back arrow, and tapping it clears
                    // focus. Without focus it shows a marker, and a tap does nothing. A null
                    // indication turns off the ripple.
                    Icon(
                        modifier = Modifier
                            .size(26.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = {
                                    if (hasFocus) {
                                        focusManager.clearFocus()
                                    }
                                }
                            ),
                        imageVector = ImageVector.vectorResource(id = if (hasFocus) R.drawable.maps_nav_back else R.drawable.maps_marker),
                        tint = AppTheme.colors.color_system_primary_100,
                        contentDescription = "map marker"
                    )

                    // The placeholder and the real text field share this Box and are both aligned
                    // top-start, so the hint sits exactly where typed text begins. The hint is
                    // composed only while the query is empty.
                    Box(contentAlignment = Alignment.TopStart) {
                        if (searchQuery.isEmpty()) {
                            Text(
                                text = stringResource(id = R.string.physical_store_search_placeholder),
                                color = AppTheme.colors.color_system_primary_60,
                                style = AppTheme.typography.regular
                            )
                        }
                        innerTextField()
                    }
                }
                // With an empty query this is a microphone that starts voice input. Once any text
                // exists it becomes a close icon that clears the text. The contentDescription
                // stays the same in both states.
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = {
                                if (searchQuery.isEmpty()) {
                                    // Asks for free-form recognition in the device's default
                                    // locale, passed as a language tag, with a prompt shown in the
                                    // recognizer's dialog.
                                    val speechRecognizerIntent =
                                        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                    speechRecognizerIntent.putExtra(
                                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                                    )
                                    speechRecognizerIntent.putExtra(
                                        RecognizerIntent.EXTRA_LANGUAGE,
                                        Locale.getDefault().toLanguageTag()
                                    )
                                    speechRecognizerIntent.putExtra(
                                        RecognizerIntent.EXTRA_PROMPT,
                                        "Go on then, say something."
                                    )
                                    speechRecognizerLauncher.launch(speechRecognizerIntent)
                                } else {
                                    // Clearing goes through the caller's callback like any other
                                    // edit and does not change focus.
                                    onQueryChanged("")
                                }
                            }
                        ),
                    imageVector = ImageVector.vectorResource(id = if (searchQuery.isEmpty()) R.drawable.maps_search_microphone else R.drawable.maps_close),
                    contentDescription = "microphone speech to text",
                    tint = AppTheme.colors.color_system_primary_100
                )
            }
        },
        singleLine = true,
        interactionSource = interactionSource,
    )
}
