/*
 * Defines the app's navigation destinations as one sealed hierarchy, so a `when` over NavItem can
 * be checked for exhaustiveness. Screens without arguments are data objects, compared by type.
 * Screens that need input are data classes whose properties are their arguments. Every destination
 * is @Serializable, so each can be encoded with kotlinx.serialization.
 */
package com.welleto.presentation.navigation

import com.welleto.data.network.models.response.AugmentedRealityModelDto
import com.welleto.presentation.common.states.RegularGuideListScreen
import kotlinx.serialization.Serializable

@Serializable
sealed class NavItem {

    @Serializable
    data object Splash : NavItem()

    @Serializable
    data object IntroductionStep : NavItem()

    @Serializable
    data object Login : NavItem()

    /**
     * externalRegistrationUrl defaults to null, so Signup(false) and Signup(false, null) are equal
     * destinations.
     */
    @Serializable
    data class Signup(
        val isExternalRegistration: Boolean,
        val externalRegistrationUrl: String? = null
    ) : NavItem()

    @Serializable
    data class OTPVerification(
        val email: String,
        val username: String,
        val password: String,
        val resendCooldown: Int
    ) : NavItem()

    @Serializable
    data object ForgotPassword : NavItem()

    @Serializable
    data object MainApp : NavItem()

    @Serializable
    data object HomeScreen : NavItem()

    @Serializable
    data object GalleryScreen : NavItem()

    @Serializable
    data object InboxScreen : NavItem()

    @Serializable
    data object ProfileScreen : NavItem()

    @Serializable
    data object InspirationScreen : NavItem()

    @Serializable
    data class WebBrowser(val linkUrl: String) : NavItem()

    @Serializable
    data class Messages(val userQuestionId: String) : NavItem()

    @Serializable
    data object MapsScreen : NavItem()

    @Serializable
    data object Locations : NavItem()

    @Serializable
    data object RequestPermissions : NavItem()

    @Serializable
    data class SceneView(
        val modelGlb: AugmentedRealityModelDto, val modelPng: AugmentedRealityModelDto
    ) : NavItem()

    @Serializable
    data object Steps : NavItem()

    @Serializable
    data object CreativeGuide : NavItem()

    @Serializable
    data object EndGuide : NavItem()

    /**
     * request and searchTerm are optional, so only regularGuideListScreen must be given.
     */
    @Serializable
    data class RegularGuideList(
        val regularGuideListScreen: RegularGuideListScreen,
        val request: String? = null,
        val searchTerm: String? = null,
    ) : NavItem()

    /**
     * This is a separate destination from MapsScreen. hasNavBack defaults to false, so Maps()
     * equals Maps(false).
     */
    @Serializable
    data class Maps(val hasNavBack: Boolean = false) : NavItem()
}
