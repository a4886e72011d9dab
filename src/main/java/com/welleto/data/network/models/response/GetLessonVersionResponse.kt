/*
 * Holds a nullable lesson version, a nullable gallery flag and an error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetLessonVersionResponse(
    val lessonVersion: LessonVersionDto?,
    val showGallery: Boolean?,
    val error: Int
) : Serializable {

}
