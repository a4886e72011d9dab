/*
 * Shows the customer support flow as either an ask-a-question dialog or a bottom sheet of contact
 * channels, chosen by the view model's current view. The top-level composable loads the active
 * channels once and watches the state. The sheet lays the channels out in a grid of equal-width
 * tiles. Each tile maps its channel type to an icon and a label. Tapping a tile reports a
 * touchpoint, then either switches the state to the dialog view or opens the channel's app or web
 * link through an Android intent.
 */
package com.welleto.presentation.common.components

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.EContactChannelType
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.states.CustomerSupportView
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.viewmodels.CustomerSupportViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.isPortrait
import com.welleto.presentation.util.isTablet

/**
 * Entry point that switches between the dialog and the sheet on the view model's currentView. Both
 * dismiss callbacks run the caller's onDismiss first and then reset the model, so the next time it
 * opens it starts from the model's reset state rather than the last view.
 */
@Composable
fun CustomerSupportView(
    onDismiss: () -> Unit,
    dialogType: DialogType,
    onSubmitted: (() -> Unit)? = null,
    lessonDefinitionId: String? = null,
    lessonVersionId: String? = null,
    lessonStepId: Int? = null,
    model: CustomerSupportViewModel = hiltViewModel(),
) {
    // Collecting as state makes this composable recompose whenever the view model emits, which
    // re-runs the when below and the keyed effect.
    val customerSupportState by model.customerSupportState.collectAsState()

    // Keyed on Unit, so the channel fetch runs once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        model.getActiveChannels()
    }

    // Keyed on currentView, so this re-runs each time the view changes, not only on first entry.
    LaunchedEffect(customerSupportState.currentView) {
        if (customerSupportState.currentView == CustomerSupportView.AAQ) {
            val channels = customerSupportState.activeContactChannels
            // Reports a platform touchpoint only when the list holds exactly one channel and it is
            // the platform one. A null list gives a null size, so the check is false. The && stops
            // before channels[0] is read unless the size is 1.
            if (channels?.size == 1 && channels[0].type == EContactChannelType.platform) {
                model.reportChannelTouchpoint(EContactChannelType.platform,lessonDefinitionId)
            }
        }
    }

    when (customerSupportState.currentView) {
        CustomerSupportView.AAQ -> {
            AAQDialog(
                onDismissRequest = { onDismiss(); model.resetModel() },
                dialogType = dialogType,
                lessonDefinitionId = lessonDefinitionId,
                lessonVersionId = lessonVersionId,
                lessonStepId = lessonStepId,
                onSubmitted = onSubmitted
            )
        }

        CustomerSupportView.CS_SHEET -> {
            CustomerSupportSheet(
                onDismiss = { onDismiss(); model.resetModel() },
                lessonDefinitionId = lessonDefinitionId,
                model = model
            )
        }
    }
}

@Composable
private fun CustomerSupportSheet(
    onDismiss: () -> Unit,
    lessonDefinitionId: String? = null,
    model: CustomerSupportViewModel = hiltViewModel(),
) {
    val customerSupportState by model.customerSupportState.collectAsState()

    val density = LocalDensity.current
    // Stays 0.dp until the first layout pass measures the column. Item widths computed during that
    // first composition are therefore not final; they are corrected in the recomposition triggered
    // when onGloballyPositioned writes the measured width.
    var sheetWidth by remember { mutableStateOf(0.dp) }
    val context = LocalContext.current

    BottomSheet(onDismiss) {
        CustomerSupportHeader(onDismiss)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    sheetWidth = with(density) { coordinates.size.width.toDp() }
                }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Two columns only for a phone in portrait; landscape phones and all tablets get
            // three.
            val columns = when (isPortrait() && !isTablet()) {
                true -> 2
                false -> 3
            }

            // A null channel list renders no rows. For example, five channels with two columns
            // chunk into rows of 2, 2 and 1.
            customerSupportState.activeContactChannels?.chunked(columns)?.forEach { rowItems ->
                // Calculate item width for exact alignment
                val itemWidth = if (rowItems.size == columns) {
                    // Full row: divide available width among columns
                    (sheetWidth - AppTheme.spacing.regular * (columns - 1)) / columns
                } else {
                    // Last partial row: divide among actual items
                    (sheetWidth - AppTheme.spacing.regular * (rowItems.size - 1)) / rowItems.size
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    rowItems.forEach { reportItem ->
                        SupportItem(
                            context = context,
                            appUrl = reportItem.appUrl,
                            webUrl = reportItem.webUrl,
                            type = reportItem.type,
                            modifier = Modifier,
                            width = itemWidth,
                            lessonDefinitionId = lessonDefinitionId
                        )
                    }
                }
            }
        }
    }
}

/**
 * The title row. The 16dp spacer matches the 16dp close icon, so SpaceBetween leaves the title
 * centered between two equal-width ends.
 */
@Composable
private fun CustomerSupportHeader(onClose: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(R.string.profile_contact_us),
            style = AppTheme.typography.headingSmall,
            color = AppTheme.colors.color_text_accent_100
        )

        // The indication is null, so the close icon shows no ripple on press. The role marks it as
        // a button for accessibility services.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.option_close),
            contentDescription = "close button",
            modifier = Modifier
                .size(16.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    role = Role.Button,
                    onClick = onClose
                ),
            tint = AppTheme.colors.color_system_primary_100
        )
    }
}


/**
 * A single channel tile. When the tile is tapped it reports the touchpoint, then routes by type.
 * The width comes from the sheet's grid calculation; 165dp is used only when no width is passed.
 */
@Composable
private fun SupportItem(
    context: Context,
    appUrl: String?,
    webUrl: String?,
    type: EContactChannelType,
    modifier: Modifier = Modifier,
    width: Dp = 165.dp,
    lessonDefinitionId: String? = null,
    model: CustomerSupportViewModel = hiltViewModel(),
) {
    // Used as an expression with no else branch, so the when must cover every EContactChannelType
    // constant. Adding a constant to the enum stops this from compiling until it gets an icon and
    // label pair here.
    val item = when (type) {
        EContactChannelType.platform -> Pair(
            R.drawable.customer_channels_platform,
            R.string.customer_channels_platform
        )

        EContactChannelType.whats_app -> Pair(
            R.drawable.customer_channels_whatsapp,
            R.string.customer_channels_whatsapp
        )

        EContactChannelType.phone -> Pair(
            R.drawable.customer_channels_phone,
            R.string.customer_channels_phone
        )

        EContactChannelType.email -> Pair(
            R.drawable.customer_channels_mail,
            R.string.customer_channels_mail
        )

        EContactChannelType.we_chat -> Pair(
            R.drawable.customer_channels_wechat,
            R.string.customer_channels_wechat
        )

        EContactChannelType.faq -> Pair(
            R.drawable.customer_channels_faq,
            R.string.customer_channels_faq
        )

        EContactChannelType.viber -> Pair(
            R.drawable.customer_channels_viber,
            R.string.customer_channels_viber
        )

        EContactChannelType.line -> Pair(
            R.drawable.customer_channels_line,
            R.string.customer_channels_line
        )

        EContactChannelType.facebook_messenger -> Pair(
            R.drawable.customer_channels_facebook_messenger,
            R.string.customer_channels_facebook_messenger
        )

        EContactChannelType.telegram -> Pair(
            R.drawable.customer_channels_telegram,
            R.string.customer_channels_telegram
        )
    }

    Box(
        modifier = modifier
            .width(width)
            .wrapContentHeight()
            .clip(RoundedCornerShape(18.dp))
            .border(1.dp, AppTheme.colors.color_primary_100, RoundedCornerShape(18.dp))
            .background(AppTheme.colors.color_primary_contrast_100, RectangleShape)
            .padding(AppTheme.spacing.extraRegular)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                role = Role.Button
            ) {
                // Reported on every tap, before routing, so it is recorded even if no link can be
                // opened afterwards.
                model.reportChannelTouchpoint(type, lessonDefinitionId)

                if (type == EContactChannelType.platform) {
                    // Sets the state to AAQ. For that value, the when in CustomerSupportView
                    // renders AAQDialog in place of the sheet.
                    model.updateCurrentView(CustomerSupportView.AAQ)
                } else {
                    // Try the app link first, then fall back to the web link
                    val opened =
                        (appUrl != null && tryOpen(context, type, model, appUrl))
                            || (webUrl != null && tryOpen(context, type, model, webUrl))
                    if (!opened) Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                }
            }
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = AppTheme.spacing.extraRegular),
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spacing.extraRegular,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(item.first),
                contentDescription = "close button",
                modifier = Modifier.size(40.dp),
                tint = AppTheme.colors.color_primary_100
            )

            Text(
                text = stringResource(item.second),
                style = AppTheme.typography.accentSmall,
                color = AppTheme.colors.color_primary_100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Returns false without side effects when no installed activity handles the URL, which lets the
 * caller fall back to the next link. It returns true only after launching the activity.
 */
private fun tryOpen(
    context: Context,
    type: EContactChannelType,
    model: CustomerSupportViewModel,
    url: String,
): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
    if (intent.resolveActivity(context.packageManager) == null) return false
    // The FAQ external-traffic event is sent only after the URL has resolved, so a FAQ link that
    // cannot be opened is not recorded as traffic.
    if (type == EContactChannelType.faq) {
        model.reportExternalTraffic(
            source = EExternalTrafficSource.Faq,
            url = url,
            sourceId = null
        )
    }
    context.startActivity(intent)
    return true
}
