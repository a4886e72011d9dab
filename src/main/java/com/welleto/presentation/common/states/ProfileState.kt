/*
 * Holds the profile screen's state as one immutable value. A fresh instance has empty strings, a
 * null profile URL and every flag false.
 */
package com.welleto.presentation.common.states

data class ProfileState(
    val userName: String = "",
    val urlToOpen: String = "",
    val userProfileUrl: String? = null,
    val contactUsOpen: Boolean = false,
    val deleteProfile: Boolean = false,
    val logOut: Boolean = false,
    val showLanguages: Boolean = false,
    val isUserRegistered: Boolean = false,
    val navigateToFavorites: Boolean = false,
    val navigateToCollection: Boolean = false,
    val showPermissionsAlert: Boolean = false,
    val navigateToMaps: Boolean = false,
    val navigateToLocations: Boolean = false,
)
