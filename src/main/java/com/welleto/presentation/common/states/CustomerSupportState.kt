/*
 * Support screen state; channels stay null until set, and the view defaults to CS_SHEET.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.response.ContactChannelDto

data class CustomerSupportState(
    val activeContactChannels: List<ContactChannelDto>? = null,
    val currentView: CustomerSupportView = CustomerSupportView.CS_SHEET
)
