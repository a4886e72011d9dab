/*
 * Reply to an update check: an error code, force and recommend flags, and a cooldown in days.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class CheckForUpdateResponse(
    val error: Int,
    val forceUpdate: Boolean?,
    val recommendUpdate: Boolean?,
    val cooldownIntervalInDays: Long?
) : Serializable
