/*
 * Draws a themed, rounded, outlined text input that the caller controls: the caller owns the text,
 * and the field reports edits back through onChange. DefaultTextField picks the border and icon
 * colors from a contrast flag and hands everything to CustomTextField. CustomTextField keeps its
 * own TextFieldValue so the cursor and IME composition survive recompositions. It only calls back
 * when the text itself changes. The decoration adds a placeholder and an optional trailing icon,
 * and that icon can act as a button.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.welleto.presentation.theme.AppTheme
import androidx.compose.ui.unit.dp

// Standard implementation of TextField that is used in the application
@Composable
fun DefaultTextField(
    modifier: Modifier = Modifier,
    value: String,
    onChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onIconClick: (() -> Unit)? = null,
    icon: ImageVector? = null,
    iconDescription: String? = null,
    contrast: Boolean = false
) {
    // With contrast = true the border, cursor and focused icon use the contrast primary color, and
    // the placeholder and idle icon use the contrast system color; with false both come from the
    // regular palette.
    val color = if (contrast) {
        AppTheme.colors.color_primary_contrast_100
    } else {
        AppTheme.colors.color_primary_100
    }
    val iconColor = if (contrast) {
        AppTheme.colors.color_system_primary_contrast_60
    } else {
        AppTheme.colors.color_system_primary_60
    }
    CustomTextField(
        value = value,
        onChange = onChange,
        color = color,
        iconColor = iconColor,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        maxLines = maxLines,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        onIconClick = onIconClick,
        icon = icon,
        iconDescription = iconDescription
    )
}

/**
 * The caller's String is the source of the text, while the selection and composition live in local
 * state, so the field behaves like a controlled input that still keeps its cursor.
 */
@Composable
private fun CustomTextField(
    value: String,
    onChange: (String) -> Unit,
    color: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    placeholder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onIconClick: (() -> Unit)? = null,
    icon: ImageVector? = null,
    iconDescription: String? = null
) {
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // This is remembered once, without a key, and starts with the cursor after the last character.
    // For example, "hello" gives selection 5. Later changes to value reach it only through newTfv.
    val tfv = remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length)))
    }
    // Each composition takes the caller's text and keeps the stored selection and composition.
    // TextFieldValue clamps both to the new length. For example, a cursor at 5 over "hi" becomes
    // 2.
    val newTfv = tfv.value.copy(text = value)
    // Keep selection and composition in sync with the value shown
    SideEffect {
        // Only the range fields are compared, because the text always comes from value. The write
        // runs in SideEffect, so it happens after a composition succeeds and not while the body is
        // composing.
        if (newTfv.selection != tfv.value.selection || newTfv.composition != tfv.value.composition) {
            tfv.value = newTfv
        }
    }
    // This tracks the last text passed to onChange and resets whenever the caller supplies a new
    // value. Repeated callbacks with the same text, such as a cursor move or a composition change,
    // therefore only update tfv and never notify the caller.
    val temporaryValue = remember(value) { mutableStateOf(value) }
    val isFocused = interactionSource.collectIsFocusedAsState().value
    BasicTextField(
        value = newTfv,
        onValueChange = { updatedTfv ->
            tfv.value = updatedTfv
            if (temporaryValue.value != updatedTfv.annotatedString.text) {
                // For example, typing "d" into "abc" sends "abcd" once. Tapping to move the cursor
                // inside "abc" keeps the text equal and skips onChange.
                temporaryValue.value = updatedTfv.annotatedString.text
                onChange(updatedTfv.annotatedString.text)
            }
        },
        modifier = modifier
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth, minHeight = 35.dp
            )
            .border(
                width = if (isFocused) 2.dp else 1.dp,
                color = color,
                shape = RoundedCornerShape(24.dp)
            )
            .background(Color.Transparent, RoundedCornerShape(24.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        textStyle = AppTheme.typography.regular,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = {
                focusManager.moveFocus(FocusDirection.Down)
            },
        ),
        maxLines = maxLines,
        enabled = enabled,
        readOnly = readOnly,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(color),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = if (maxLines == 1) Alignment.CenterStart else Alignment.TopStart
            ) {
                // The placeholder checks the caller's value, not the local state. It is drawn in
                // the idle icon color underneath the inner field in the same Box.
                if (value.isEmpty() && placeholder != null) Text(placeholder, color = iconColor, style = AppTheme.typography.regular)
                // The 24dp end padding keeps the text clear of the 22dp trailing icon, which sits
                // at CenterEnd of the outer Box.
                Box(
                    modifier = Modifier.padding(end = 24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    innerTextField()
                }
                if (icon != null) {
                    Box(modifier = Modifier.align(Alignment.CenterEnd), contentAlignment = Alignment.TopStart) {
                        // The icon takes the accent color only while the field is focused and
                        // holds text; otherwise it uses the muted color.
                        Icon(
                            imageVector = icon,
                            contentDescription = iconDescription,
                            tint = if (isFocused && value.isNotEmpty()) color else iconColor,
                            modifier = Modifier
                                .size(22.dp)
                                .then(
                                    if (onIconClick != null) {
                                        // The icon acts as a button only when onIconClick is
                                        // given. It shows no ripple and stays disabled while the
                                        // text is empty, so an empty field never triggers it.
                                        Modifier
                                            .wrapContentSize()
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                role = Role.Button,
                                                enabled = value.isNotEmpty(),
                                                onClick = onIconClick
                                            )
                                    } else {
                                        // Without a click handler the icon is purely decorative.
                                        Modifier
                                    }
                                )
                        )
                    }
                }
            }
        }
    )
}
