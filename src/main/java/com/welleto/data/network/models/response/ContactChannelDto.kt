/*
 * Describes one contact channel with its enum type, menu and guides visibility flags, and an
 * optional contact value, web URL and app URL.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.EContactChannelType
import java.io.Serializable

data class ContactChannelDto(
    val type: EContactChannelType,
    val enabledInMenu: Boolean,
    val enabledInGuides: Boolean,
    val contactValue: String?,
    val webUrl: String?,
    val appUrl: String?
) : Serializable
