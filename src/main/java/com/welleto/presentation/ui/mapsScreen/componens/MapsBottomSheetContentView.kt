/*
 * Renders the body of a map bottom sheet for one place: a header with the name, the address, a
 * share action and a close action, then optional detail rows and a directions button.
 * MapsBottomSheetContentView reads the sheet's current value to decide how many lines the name and
 * address may use. It passes the remaining fields to ContentDetails, with the working hours first
 * run through getWorkingHours. ContentDetails emits one icon-plus-content row for each field that
 * is present. Every outside action (dial, website, directions, share) builds an intent and starts
 * it only if some activity resolves it.
 */
package com.welleto.presentation.ui.mapsScreen.componens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.welleto.R
import com.welleto.data.network.models.response.TimeInterval
import com.welleto.presentation.common.components.ClickableText
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.getTimeByLocal
import com.welleto.presentation.util.getWorkingHours
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Emits its rows directly, with no container of its own, so the caller's layout arranges them;
 * here that is the outer scrolling Column with regular spacing. Each optional field is checked
 * independently, and the directions button is emitted whatever the other fields hold.
 */
@Composable
fun ContentDetails(
    latLng: LatLng,
    phone: String? = null,
    workingHours: Map<String, List<TimeInterval>>? = null,
    website: String? = null,
    description: String? = null,
) {
    // Read once during composition and captured by the click lambdas below, which need its package
    // manager and its startActivity.
    val context = LocalContext.current

    // Only null is filtered here, so an empty phone string still produces a row, unlike website
    // and description, which also skip empty strings.
    if (phone != null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                ImageVector.vectorResource(R.drawable.maps_description_phone),
                contentDescription = "phone",
                modifier = Modifier.size(19.dp),
                tint = AppTheme.colors.color_system_primary_100,
            )
            // The clickable uses indication = null, so a tap shows no ripple; Role.Button still
            // exposes the text to accessibility services as a button.
            Text(
                text = phone,
                color = AppTheme.colors.color_primary_100,
                style = AppTheme.typography.regular,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button
                ) {
                    // The raw phone string is put after the tel: scheme as-is. ACTION_VIEW on a
                    // tel URI opens a dialer with the number filled in rather than placing the
                    // call.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "tel:$phone"
                        )
                    )
                    // If nothing resolves the intent, the tap does nothing instead of throwing
                    // ActivityNotFoundException from startActivity.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
            )
        }
    }




    // Applied to the map that getWorkingHours produced, so a null or empty result hides the whole
    // schedule row.
    if (!workingHours.isNullOrEmpty()) {
        // The pattern follows the device's 24-hour setting and is handed to getTimeByLocal for
        // every time. For 13:05, "HH:mm" gives "13:05" and "h:mm a" gives "1:05 PM"; Locale.US
        // keeps the AM/PM marker in English.
        val formatter = if (DateFormat.is24HourFormat(context)) {
            DateTimeFormatter.ofPattern("HH:mm")
        } else {
            DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                ImageVector.vectorResource(R.drawable.maps_description_schedule),
                contentDescription = "schedule",
                modifier = Modifier.size(19.dp),
                tint = AppTheme.colors.color_system_primary_100,
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
            ) {
                // Days are listed in the map's own iteration order, so the order of the displayed
                // days depends entirely on the map that getWorkingHours returns.
                workingHours.entries.forEach { (day, intervals) ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the first character is upper-cased, so "monday" becomes "Monday"
                        // and an empty key stays empty. The 0.45 and 0.55 weights split the row's
                        // width between the day label and its times.
                        Text(
                            text = day.replaceFirstChar { first -> first.uppercaseChar() },
                            color = AppTheme.colors.color_primary_100,
                            style = AppTheme.typography.regular,
                            modifier = Modifier.weight(0.45f)
                        )
                        Column(
                            modifier = Modifier.weight(0.55f),
                            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                        ) {
                            // An empty interval list for a day is rendered as the closed label, so
                            // a day that is present in the map with no intervals is never dropped.
                            if (intervals.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.physical_store_working_hours_closed),
                                    color = AppTheme.colors.color_primary_100,
                                    style = AppTheme.typography.regular,
                                )
                            } else {
                                // Each interval gets its own line, so a day with a midday break
                                // stacks two lines. Otherwise the opening and closing times are
                                // each formatted separately and joined with " - ".
                                intervals.forEach { interval ->
                                    Text(
                                        // Identical open and close times mean the store is open around the clock
                                        text = if (interval.open == interval.close) {
                                            stringResource(R.string.physical_store_working_hours_24h)
                                        } else {
                                            "${getTimeByLocal(interval.open, formatter)} - ${
                                                getTimeByLocal(
                                                    interval.close,
                                                    formatter
                                                )
                                            }"
                                        },
                                        color = AppTheme.colors.color_primary_100,
                                        style = AppTheme.typography.regular,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Both null and empty strings skip the row, so no link with an empty URI is ever built.
    if (!website.isNullOrEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                ImageVector.vectorResource(R.drawable.maps_description_website),
                contentDescription = "website",
                modifier = Modifier.size(19.dp),
                tint = AppTheme.colors.color_system_primary_100,
            )
            // The theme's regular style is merged with a fixed link blue and an underline, so its
            // font settings are kept while the colour and decoration are replaced. The website
            // string is parsed into the intent URI unchanged.
            ClickableText(
                text = AnnotatedString(website),
                style = AppTheme.typography.regular.merge(
                    other = TextStyle(
                        color = Color(0xFF3366CC),
                        textDecoration = TextDecoration.Underline
                    )
                ),
                onClick = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(website)
                    )
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
            )
        }
    }


    // Shown as plain text that wraps without a line limit, unlike the name and address in the
    // header.
    if (!description.isNullOrEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                ImageVector.vectorResource(R.drawable.maps_description_details),
                contentDescription = "description",
                modifier = Modifier.size(19.dp),
                tint = AppTheme.colors.color_system_primary_100,
            )
            Text(
                text = description,
                color = AppTheme.colors.color_primary_100,
                style = AppTheme.typography.regular,
            )
        }
    }
    // The link uses the Google Maps directions URL with the coordinates as the destination; for
    // example, (52.52, 13.405) gives destination=52.52,13.405. Any app that handles this https
    // link can open it.
    FillButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.physical_store_button_direction),
        onClick = {
            val uri =
                "https://www.google.com/maps/dir/?api=1&destination=${latLng.latitude},${latLng.longitude}"
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri)
            )
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    )
}


/**
 * Takes the whole scaffold state so that it can both read the sheet's current value and hide the
 * sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapsBottomSheetContentView(
    scaffoldState: BottomSheetScaffoldState,
    name: String,
    address: String,
    latLng: LatLng,
    phone: String? = null,
    workingHours: Map<String, List<TimeInterval>>? = null,
    website: String? = null,
    description: String? = null,
) {
    val sheetState = scaffoldState.bottomSheetState
    val context = LocalContext.current
    // hide() is a suspend function, so the close action needs a scope tied to this composition.
    // Leaving the composition cancels that scope.
    val scope = rememberCoroutineScope()

    // Name and address are shown in full only while the sheet is expanded
    val maxLines = when (sheetState.currentValue) {
        // Int.MAX_VALUE effectively removes the limit. In any other sheet value, such as partially
        // expanded, the text is cut to one line and ends with an ellipsis.
        SheetValue.Expanded -> Int.MAX_VALUE
        else -> 1
    }

    // verticalScroll lets long content, such as many working-hour lines, scroll inside the sheet
    // instead of being clipped. The spacedBy arrangement also spaces the rows that ContentDetails
    // emits.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.extraRegular,
                vertical = AppTheme.spacing.regular
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.mediumSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraRegular),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the name all the width left after the two icons, so the icons
                // stay at the right edge even when the name is long.
                Text(
                    text = name,
                    color = AppTheme.colors.color_primary_100,
                    style = AppTheme.typography.toolTip,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    modifier = Modifier.weight(1f)
                )
                // The top padding nudges the icon down to line up with the first line of the name,
                // because the row aligns its children to the top.
                Icon(
                    ImageVector.vectorResource(R.drawable.share),
                    contentDescription = "share address",
                    tint = AppTheme.colors.color_system_primary_100,
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.extraSmall)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Button
                        ) {
                            // Only the address text is shared as plain text; the name and
                            // coordinates are not included.
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, address)
                                type = "text/plain"
                            }
                            // createChooser with a null title shows the system chooser on every
                            // tap instead of reusing a default app.
                            val shareIntent = Intent.createChooser(sendIntent, null)
                            if (shareIntent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(shareIntent)
                            }
                        }
                )
                Icon(
                    ImageVector.vectorResource(R.drawable.option_close),
                    contentDescription = "close bottom sheet",
                    tint = AppTheme.colors.color_system_primary_100,
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.extraSmall)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Button
                        ) {
                            // Hiding animates the sheet away. The collapsed-or-expanded line limit
                            // above recomposes from the sheet's current value as it changes.
                            scope.launch {
                                scaffoldState.bottomSheetState.hide()
                            }
                        }
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.regular),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    ImageVector.vectorResource(R.drawable.maps_description_address),
                    contentDescription = "address",
                    modifier = Modifier.size(19.dp),
                    tint = AppTheme.colors.color_system_primary_100,
                )
                Text(
                    text = address,
                    color = AppTheme.colors.color_primary_100,
                    style = AppTheme.typography.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines
                )
            }
        }
        // The divider is drawn with 1 dp height and a rectangle background colour, separating the
        // header block from the detail rows.
        HorizontalDivider(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    color = AppTheme.colors.color_system_primary_60,
                    shape = RectangleShape
                )
        )

        // The raw hours map is first converted by getWorkingHours with the context. Its result
        // then goes through the same null-or-empty check in ContentDetails as any other field.
        ContentDetails(
            latLng = latLng,
            phone = phone,
            workingHours = getWorkingHours(workingHours, context),
            website = website,
            description = description
        )
    }
}
