/*
 * Reply carrying the synthesized voice-over URL, which may be null, and an error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SynthesizeTextResponse(
    val voiceOverUrl: String?,
    val error: Int
) : Serializable
