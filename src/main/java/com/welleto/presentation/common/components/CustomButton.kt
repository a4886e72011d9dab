/*
 * Four public Compose button styles (bordered, filled, image overlay and circle) turn their flags
 * into colors, shape, padding, size and text style, then all hand off to the private CustomButton.
 * CustomButton wraps a Material3 Button and lays out, in one centered row, an optional loading
 * spinner, an optional icon, and then either the text or the custom content. When both text and
 * content are given, only the text is shown. The rectangular styles fix the height at 35dp, and
 * the circle style fixes a 40dp square.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

/**
 * Shows a 1dp border over the secondary container, or over the primary container when inverted.
 * Rounded gives 24dp corners with 16dp horizontal and 8dp vertical padding. Otherwise it uses 4dp
 * corners with 8dp padding on every side.
 */
@Composable
fun BorderButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String? = null,
    content: (@Composable RowScope.() -> Unit)? = null,
    icon: ImageVector? = null,
    rounded: Boolean = false,
    inverted: Boolean = false,
    loading: Boolean = false
) {
    // Sets the border color. Enabled and inverted gives the primary contrast color, enabled alone
    // gives primary, and disabled gives transparent, so a disabled button shows only its disabled
    // container with no outline.
    val defaultColor =
        if (enabled) if (inverted) AppTheme.colors.color_primary_contrast_100 else AppTheme.colors.color_primary_100
        else Color.Transparent
    CustomButton(
        modifier = modifier.height(35.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (inverted) AppTheme.colors.color_primary_100 else AppTheme.colors.color_secondary_100,
            contentColor = if (inverted) AppTheme.colors.color_primary_contrast_100 else AppTheme.colors.color_primary_100,
            disabledContainerColor = AppTheme.colors.color_system_disabled_100,
            disabledContentColor = AppTheme.colors.color_secondary_100
        ),
        enabled = enabled,
        text = text,
        content = content,
        icon = icon,
        border = BorderStroke(1.dp, defaultColor),
        shape = RoundedCornerShape(if (rounded) 24.dp else 4.dp),
        padding = if (rounded) PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        else PaddingValues(8.dp),
        style = AppTheme.typography.button,
        loading = loading
    )
}

/**
 * Uses the same sizing, shape and padding rules as BorderButton but has no border. Inverted swaps
 * the primary/secondary container and content pair for their contrast counterparts.
 */
@Composable
fun FillButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    content: (@Composable RowScope.() -> Unit)? = null,
    icon: ImageVector? = null,
    rounded: Boolean = false,
    inverted: Boolean = false,
    loading: Boolean = false
) {
    CustomButton(
        modifier = modifier.height(35.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (inverted) AppTheme.colors.color_primary_contrast_100 else AppTheme.colors.color_primary_100,
            contentColor = if (inverted) AppTheme.colors.color_secondary_contrast_100 else AppTheme.colors.color_secondary_100,
            disabledContainerColor = AppTheme.colors.color_system_disabled_100,
            disabledContentColor = AppTheme.colors.color_secondary_100
        ),
        enabled = enabled,
        text = text,
        content = content,
        icon = icon,
        shape = RoundedCornerShape(if (rounded) 24.dp else 4.dp),
        padding = if (rounded) PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        else PaddingValues(8.dp),
        style = AppTheme.typography.button,
        loading = loading
    )
}

/**
 * Meant for placing over images. The default container already carries 0.6 alpha, and a non-null
 * alpha replaces that value through copy rather than multiplying it. Disabled colors are set equal
 * to the enabled ones, so turning enabled off blocks clicks without changing the look.
 */
@Composable
fun ImageOverlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String? = null,
    icon: ImageVector? = null,
    contentColor: Color = AppTheme.colors.color_image_overlay_secondary_100,
    containerColor: Color = AppTheme.colors.color_guide_actions_overlay_primary.copy(0.6f),
    alpha: Float? = null,
    loading: Boolean = false
) {
    // When text is non-empty, the height is 35dp and the width wraps the content. When text is
    // null or "", the button becomes a 35dp square sized for an icon alone.
    CustomButton(
        modifier = if (!text.isNullOrEmpty()) modifier.height(35.dp).wrapContentSize()
        else modifier.size(35.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (alpha != null) containerColor.copy(alpha = alpha) else containerColor,
            contentColor = contentColor,
            disabledContainerColor = if (alpha != null) containerColor.copy(alpha = alpha) else containerColor,
            disabledContentColor = contentColor
        ),
        onClick = onClick,
        enabled = enabled,
        text = text,
        icon = icon,
        shape = RoundedCornerShape(4.dp),
        padding = PaddingValues(8.dp),
        style = AppTheme.typography.regular,
        loading = loading
    )
}

/**
 * Shows only an icon, with no text or loading state, inside a 40dp circle. With the default 12dp
 * padding, the icon area is 40 - 2×12 = 16dp per side. The alpha applies only to the enabled
 * container color. The default of 1 keeps it fully opaque.
 */
@Composable
fun CircleButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    containerColor: Color = AppTheme.colors.color_image_overlay_primary_100,
    contentColor: Color = AppTheme.colors.color_image_overlay_secondary_100,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    alpha: Float = 1f,
) {
    CustomButton(
        modifier = modifier.size(40.dp),
        onClick = onClick,
        enabled = enabled,
        icon = icon,
        style = AppTheme.typography.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor.copy(alpha = alpha),
            contentColor = contentColor,
            disabledContainerColor = AppTheme.colors.color_system_disabled_100,
            disabledContentColor = AppTheme.colors.color_secondary_100
        ),
        padding = contentPadding,
        shape = CircleShape
    )
}

/**
 * Shared renderer for every button style. The border, when present, is drawn by Button itself, and
 * the padding becomes Button's content padding around the row.
 */
@Composable
private fun CustomButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    enabled: Boolean,
    shape: Shape,
    padding: PaddingValues,
    style: TextStyle,
    modifier: Modifier = Modifier,
    text: String? = null,
    content: (@Composable RowScope.() -> Unit)? = null,
    icon: ImageVector? = null,
    border: BorderStroke? = null,
    loading: Boolean = false
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = padding
    ) {
        // The Row centers its children both ways, so a square icon-only button keeps the icon in
        // the middle.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loading adds the spinner ahead of any icon and text without hiding them. Only the
            // enabled flag controls whether clicks are accepted.
            if (loading) {
                // The spinner follows the button's current content color,
                // and at 16dp it matches the icon's minimum size.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = LocalContentColor.current,
                    strokeWidth = 2.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Round,
                )
                // An 8dp gap separates the spinner from whatever follows it.
                Spacer(modifier = Modifier.size(8.dp))
            }
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.sizeIn(minWidth = 16.dp, minHeight = 16.dp)
                )
                // The gap is added only when text follows. Content is not checked here, so an icon
                // next to content gets no spacer.
                if (text != null) Spacer(modifier = Modifier.size(8.dp))
            }
            // Text?.let returns Unit for non-null text, so the elvis branch runs only when text is
            // null. In that case, content is invoked in this RowScope. If both are null, the row
            // holds just the spinner and/or icon.
            text?.let {
                Text(
                    text = it,
                    modifier = Modifier.wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = style,
                )
            } ?: content?.invoke(this)
        }
    }
}
