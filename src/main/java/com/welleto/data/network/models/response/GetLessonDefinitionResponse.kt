/*
 * Wraps one nullable lesson definition together with a non-null error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetLessonDefinitionResponse(
    val lessonDefinition: LessonDefinitionDto?,
    val error: Int
) : Serializable{

}
