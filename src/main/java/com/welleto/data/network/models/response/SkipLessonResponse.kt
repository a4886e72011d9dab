/*
 * Reply to skipping a lesson, which carries only an error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SkipLessonResponse(
    val error: Int
) : Serializable
