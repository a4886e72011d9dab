/*
 * Builds the profile screen from view model state and turns flags in that state into side effects:
 * navigation, opening an external URL, analytics events and popups. A LiveData delete-account
 * response and two StateFlows are observed; the profile state drives nearly everything. Most flags
 * are one-shot: an effect keyed on the flag acts when it turns true, then calls the matching
 * update method to reset it. While showLanguages is true, a language title heads the list and back
 * returns to the profile items through showProfileItems. The list rows come from screenItems, and
 * each row carries its own click action.
 */
package com.welleto.presentation.ui.profileScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.components.CustomerSupportView
import com.welleto.presentation.common.components.Popup
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.components.TopToolBar
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.states.RegularGuideListScreen
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.navigation.NavItem
import com.welleto.presentation.navigation.SubGraph
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.profileScreen.components.ProfileHeader
import com.welleto.presentation.ui.profileScreen.components.ProfileItem
import com.welleto.presentation.util.logEvent
import com.welleto.presentation.util.openExternalURL

/**
 * The view model comes from Hilt by default, so callers normally pass nothing; this function only
 * reads state from it and calls its update methods.
 */
@Composable
fun ProfileScreen(
    model: ProfileScreenViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    // observeAsState holds null until the LiveData emits, so the delete effect below does nothing
    // until a response exists.
    val deleteProfile = model.getDeleteUserAccountResponse().observeAsState()
    val profile = model.profileState.collectAsState()
    // Unlike the profile state above, the item list stops collecting while the lifecycle is below
    // started.
    val listItems = model.screenItems.collectAsStateWithLifecycle()

    val isBackEnabled = profile.value.showLanguages

    // The same nullable action feeds both the toolbar back button and the system back handler, so
    // the two always behave alike.
    val backAction: (() -> Unit)? = when {
        isBackEnabled -> model::showProfileItems
        else -> null
    }

    // Keyed on the response object, so it reruns whenever a new response arrives. On Success it
    // clears the delete flag, which closes the confirmation popup, and navigates to the auth
    // graph, removing any auth entry already on the back stack.
    LaunchedEffect(deleteProfile.value) {
        with(deleteProfile) {
            if (value is BaseResponse.Success) {
                model.updateDeleteProfile(false)
                navController.navigate(SubGraph.Auth) {
                    popUpTo(SubGraph.Auth) {
                        inclusive = true
                    }
                }
            }
        }
    }

    // An empty string means no URL is pending. After opening, the URL is reset to an empty string;
    // that change relaunches this effect, but the isNotEmpty check makes the second run do
    // nothing.
    LaunchedEffect(profile.value.urlToOpen) {
        if (profile.value.urlToOpen.isNotEmpty()) {
            openExternalURL(profile.value.urlToOpen, context)
            model.updateUrlToOpen("")
        }
    }

    if (profile.value.contactUsOpen) {
        // The third, positional lambda runs on submit and only logs an analytics event; the
        // dismiss callback clears the flag that shows this view.
        CustomerSupportView(
            onDismiss = { model.updateContactUsOpen(false) },
            dialogType = DialogType.contactUs,
            { logEvent(context, AnalyticsConstants.contact_us_submit.value) }
        )
    }

    // Logs, navigates to the favorites list, then clears the flag. Without the reset, the effect
    // would launch again when the screen re-enters composition with the flag still true.
    LaunchedEffect(profile.value.navigateToFavorites) {
        if (profile.value.navigateToFavorites) {
            logEvent(context, AnalyticsConstants.profile_favorites_click.value)
            navController.navigate(
                NavItem.RegularGuideList(
                    RegularGuideListScreen.favorite
                )
            )
            model.updateNavigateToFavorites(false)
        }
    }

    // Same pattern as favorites, but it opens the collection list and logs a different event.
    LaunchedEffect(profile.value.navigateToCollection) {
        if (profile.value.navigateToCollection) {
            logEvent(context, AnalyticsConstants.profile_collection_click.value)
            navController.navigate(
                NavItem.RegularGuideList(
                    RegularGuideListScreen.collection
                )
            )
            model.updateNavigateToCollection(false)
        }
    }

    // Unlike the two list navigations above, this one and the locations one log no analytics
    // event.
    LaunchedEffect(profile.value.navigateToMaps) {
        if (profile.value.navigateToMaps) {
            navController.navigate(NavItem.Maps(true))
            model.updateNavigateToMaps(false)
        }
    }

    LaunchedEffect(profile.value.navigateToLocations) {
        if (profile.value.navigateToLocations) {
            navController.navigate(NavItem.Locations)
            model.updateNavigateToLocations(false)
        }
    }

    // Each of the title, message and button text switches to its anonymous variant when the user
    // is not registered.
    if (profile.value.deleteProfile) {
        val title = if (profile.value.isUserRegistered) {
            R.string.profile_alert_delete_title
        } else {
            R.string.profile_anonymous_alert_delete_title
        }
        val message = if (profile.value.isUserRegistered) {
            R.string.profile_alert_delete_message
        } else {
            R.string.profile_anonymous_alert_delete_message
        }
        val buttonText = if (profile.value.isUserRegistered) {
            R.string.profile_alert_delete_button
        } else {
            R.string.profile_anonymous_alert_delete_button
        }
        // Dismissing and cancel both just close the popup. Only the action button deletes.
        Popup(
            text = message,
            secondaryButtonText = R.string.profile_alert_cancel_button,
            onDismissRequest = { model.updateDeleteProfile(false) },
            onSecondaryClick = { model.updateDeleteProfile(false) },
            titleRes = title,
            fillButtonText = buttonText,
            onActionButtonClick = {
                logEvent(context, AnalyticsConstants.delete_profile_submit.value)
                model.callDeleteAccount()
            }
        )
    }

    // Anonymous users are sent to the login screen instead of the log-out confirmation
    if (profile.value.logOut && !profile.value.isUserRegistered) {
        // This branch runs during composition rather than in an effect. Clearing logOut first
        // makes the next composition skip this branch, so navigation to login is not repeated.
        model.updateLogOut(false)
        logEvent(context, AnalyticsConstants.profile_login_signup_click.value)
        navController.navigate(NavItem.Login) {
            popUpTo(NavItem.Login) {
                inclusive = true
            }
        }
    } else {
        // Registered users get a confirmation popup. Confirming passes callLogOut a callback that
        // navigates to the auth graph; when that callback runs is up to callLogOut.
        if (profile.value.logOut) {
            Popup(
                text = R.string.profile_alert_log_out_message,
                secondaryButtonText = R.string.profile_alert_cancel_button,
                onDismissRequest = { model.updateLogOut(false) },
                onSecondaryClick = { model.updateLogOut(false) },
                titleRes = R.string.profile_alert_log_out_title,
                fillButtonText = R.string.profile_alert_log_out_button,
                onActionButtonClick = {
                    logEvent(context, AnalyticsConstants.logout_submit.value)
                    model.callLogOut {
                        navController.navigate(SubGraph.Auth) {
                            popUpTo(SubGraph.Auth) {
                                inclusive = true
                            }
                        }
                    }
                }
            )
        }
    }

    if (profile.value.showPermissionsAlert) {
        // The popup is always built for the ask-question permission, and its wording can vary with
        // registration status.
        PermissionsPopup(
            onDismiss = { model.updateShowAlert(false) },
            isUserRegistered = profile.value.isUserRegistered,
            permission = EUserPermission.askQuestion
        )
    }

    // The handler is always enabled, so system back is consumed even when backAction is null; in
    // that case nothing happens.
    BackHandler {
        backAction?.invoke()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TopToolBar(onBackClick = backAction)
        ProfileHeader(
            userName = profile.value.userName,
            profileImageUrl = profile.value.userProfileUrl
        )

        // clip comes before background so that the rounded top corners also cut the painted color.
        // verticalScroll makes only this inner panel scroll, which keeps the toolbar and header
        // fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                .background(AppTheme.colors.color_system_primary_contrast_100, RectangleShape)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (profile.value.showLanguages) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.profile_language_title),
                        modifier = Modifier.padding(AppTheme.spacing.extraMedium),
                        color = AppTheme.colors.color_primary_100,
                        style = AppTheme.typography.accentSmall
                    )
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = AppTheme.colors.color_system_primary_60
                    )
                }
            }
            // An item whose text is 0 has no string resource and shows textValue instead. For
            // example, text = 0 with textValue "Guest" labels the row "Guest".
            listItems.value.forEach { item ->
                val text = if (item.text != 0) {
                    stringResource(item.text)
                } else {
                    item.textValue
                }

                // The item's own action is passed straight through, so this screen does not react
                // to row clicks itself.
                ProfileItem(
                    iconRes = item.icon,
                    iconDescription = item.iconDescription,
                    itemLabel = text,
                    selected = item.isSelected,
                    onclick = item.action
                )
            }
        }
    }
}
