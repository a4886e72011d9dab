/*
 * PermissionsPopup asks a user for a permission they lack, with two variants: one for registered
 * users and one for guests. It logs an analytics event once when the dialog appears. It then hands
 * the strings and callbacks to Popup, which draws the dialog card. The cancel button, a back press
 * and a tap outside all just call onDismiss. The secondary button dismisses the dialog, logs a
 * second event and navigates to the permission request screen or the login screen. Popup itself
 * holds no state, so the caller decides when it is shown by composing it or not.
 */
package com.welleto.presentation.common.components

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.shape.RoundedCornerShape
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.logEvent

/**
 * The caller must stop composing this popup from onDismiss, since Popup keeps no visibility flag
 * of its own.
 */
@Composable
fun PermissionsPopup(
    onDismiss: () -> Unit,
    isUserRegistered: Boolean,
    permission: EUserPermission,
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    // All three string choices switch on isUserRegistered together, so title, body and action text
    // always come from the same variant.
    val title = if (isUserRegistered)
        R.string.alert_child_title
    else
        R.string.alert_guest_title
    val text = if (isUserRegistered)
        R.string.alert_child_text
    else
        R.string.alert_guest_text
    val actionText = if (isUserRegistered)
        R.string.alert_child_action
    else
        R.string.alert_guest_action

    // The Unit key makes this run once each time the popup enters composition, so recompositions
    // do not log the open event again. A change to isUserRegistered or permission while the popup
    // is showing is not re-logged.
    LaunchedEffect(Unit) {
        val param = Bundle()
        val logEvent = if (isUserRegistered)
            AnalyticsConstants.request_assistance_popup_open.value
        else
            AnalyticsConstants.join_us_popup_open.value

        // The open event and the click event carry the permission under the same parameter key.
        param.putString(
            AnalyticsParams.permission.value,
            permission.value
        )

        context.logEvent(
            logEvent,
            param
        )
    }
    // The gray-free fill button is only a cancel button here, and the variant's action text goes
    // on the bordered secondary button. onSecondaryClick dismisses first, then logs, then
    // navigates.
    Popup(
        text = text,
        fillButtonText = R.string.general_alert_cancel_button,
        onActionButtonClick = { onDismiss() },
        onDismissRequest = onDismiss,
        titleRes = title,
        secondaryButtonText = actionText,
        onSecondaryClick = {
            onDismiss()
            val param = Bundle()
            val logEvent = if (isUserRegistered)
                AnalyticsConstants.request_assistance_popup_submit.value
            else
                AnalyticsConstants.join_us_popup_start.value

            param.putString(
                AnalyticsParams.permission.value,
                permission.value
            )

            context.logEvent(
                logEvent,
                param
            )
            navController.navigate(
                if (isUserRegistered)
                    NavItem.RequestPermissions
                else
                    NavItem.Login
            )
        }

    )
}

/**
 * Shows a modal card with an optional title, a centred body and a button row. All text comes from
 * string resource ids.
 */
@Composable
fun Popup(
    @StringRes text: Int,
    @StringRes fillButtonText: Int,
    onActionButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    @StringRes titleRes: Int? = null,
    @StringRes secondaryButtonText: Int? = null,
    onSecondaryClick: (() -> Unit)? = null,
) {
    // Default DialogProperties let both the back press and an outside tap trigger
    // onDismissRequest.
    Dialog(onDismissRequest = { onDismissRequest() }, DialogProperties()) {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .widthIn(max = 390.dp),
            shape = RoundedCornerShape(32.dp),
            colors = CardColors(
                containerColor = AppTheme.colors.color_system_primary_contrast_100,
                contentColor = AppTheme.colors.color_text_accent_100,
                disabledContainerColor = AppTheme.colors.color_system_primary_contrast_100,
                disabledContentColor = AppTheme.colors.color_text_accent_100
            )
        ) {
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null titleRes leaves out the heading entirely, and spacedBy only puts the 24
                // dp gaps between the children that are present.
                titleRes?.let {
                    Text(
                        stringResource(it),
                        color = AppTheme.colors.color_text_accent_100,
                        style = AppTheme.typography.headingSmall
                    )
                }
                Text(
                    stringResource(text),
                    color = AppTheme.colors.color_text_main_100,
                    style = AppTheme.typography.regular.merge(TextStyle(textAlign = TextAlign.Center))
                )
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The bordered button needs both its text and its handler. If either is null,
                    // the fill button is the only weighted child and takes the whole row.
                    if (secondaryButtonText != null && onSecondaryClick != null) {
                        BorderButton(
                            Modifier.weight(0.5f),
                            onClick = onSecondaryClick,
                            text = stringResource(secondaryButtonText)
                        )
                    }

                    // Coming last, the fill button sits on the right. With both buttons shown,
                    // each 0.5 weight gets half the width left after the 10 dp gap.
                    FillButton(
                        modifier = Modifier.weight(0.5f),
                        onClick = onActionButtonClick,
                        text = stringResource(fillButtonText)
                    )
                }
            }
        }
    }
}
