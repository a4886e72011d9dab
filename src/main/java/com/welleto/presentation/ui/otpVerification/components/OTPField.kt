/*
 * Shows a single code string as a row of four bordered boxes, one character per box. A
 * BasicTextField keeps the text, the numeric password keyboard and the cursor brush, and its
 * decoration box draws the boxes from the same `code` string. The caller owns `code` and gets
 * every edit through `onValueChange`; this composable applies no length limit itself.
 */
package com.welleto.presentation.ui.otpVerification.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

@Composable
fun OTPField(
    code: String,
    onValueChange: (String) -> Unit,
) {
    BasicTextField(
        value = code,
        onValueChange = onValueChange,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions.Default,
        singleLine = false,
        cursorBrush = SolidColor(AppTheme.colors.color_primary_100),
        // The digits are drawn as separate boxes instead of the inner text field
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Always draws exactly four boxes. Characters past index 3 are never shown, and
                // boxes past the end of the code stay blank, so "12" shows as "1", "2", "", "".
                repeat(4) { index ->
                    val char = when {
                        // This guard stops `code[index]` from throwing when the code is shorter
                        // than four characters, including when it is empty.
                        index >= code.length -> ""
                        else -> code[index].toString()
                    }
                    Text(
                        char,
                        modifier = Modifier
                            .width(46.dp)
                            .border(
                                2.dp,
                                SolidColor(AppTheme.colors.color_primary_100),
                                RoundedCornerShape(18.dp)
                            )
                            .padding(vertical = 9.dp, horizontal = 16.dp),
                        color = AppTheme.colors.color_system_primary_100,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.label
                    )
                    // A spacer follows every box, the last one too, so the centered row ends with
                    // 10dp of extra space on its right.
                    Spacer(Modifier.width(10.dp))
                }
            }
        }
    )
}
