/*
 * Shows a full-screen layer with a comment text field pinned to the bottom. The field is focused
 * right after the first composition, and closing the keyboard after that, or tapping outside,
 * calls onDismiss. The isFocused flag and the keyboard state work together so the dismiss check
 * only fires after the field has gained focus. The text itself lives with the caller through value
 * and onChange, and the send icon calls onSubmit.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.common.components.DefaultTextField
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.keyboardAsState

@Composable
fun CommentBox(
    onDismiss: () -> Unit,
    value: String,
    onChange: (String) -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier =  Modifier
) {
    // Attached to the text field below. It must be attached before requestFocus runs, which is why
    // the request sits in an effect placed after the layout.
    val focusRequester = remember { FocusRequester() }
    // The focus handler only ever sets this to true and never back to false, so it records that
    // the field was focused at least once.
    val isFocused = remember {mutableStateOf(false)}
    val isKeyboardOpen by keyboardAsState()

    // Dismiss once the keyboard closes after the field has been focused
    LaunchedEffect(isKeyboardOpen) {
        // The effect first runs with the keyboard closed and isFocused still false, so it does
        // nothing. It only dismisses on a later change to a closed keyboard once focus has been
        // gained.
        if (!isKeyboardOpen && isFocused.value) {
            onDismiss()
        }
    }

    // Tapping the full-size layer calls onDismiss, and a null indication means no ripple is shown.
    Box(modifier = modifier
        .fillMaxSize()
        .clickable (
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onDismiss() },
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning this row to BottomCenter overrides the box's TopStart content alignment, which
        // pins the input bar to the bottom edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .background(
                    AppTheme.colors.color_system_primary_contrast_100,
                    RectangleShape
                )
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The imePadding modifier lifts the field above the keyboard. Input is capped at 4
            // visible lines, and tapping the send icon calls onSubmit.
            DefaultTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        if(focusState.isFocused)isFocused.value=focusState.isFocused
                    }
                    .imePadding(),
                value = value,
                onChange = onChange,
                maxLines = 4,
                placeholder = stringResource(id = R.string.ask_question_input_text),
                onIconClick = onSubmit,
                icon = ImageVector.vectorResource(id = R.drawable.send_message),
                iconDescription = "post comment icon"
            )
        }
    }

    // This keyed-on-Unit effect runs once after the first composition and focuses the field, which
    // sets isFocused.
    LaunchedEffect( Unit) {
        focusRequester.requestFocus()
    }
}
