/*
 * Carries a nullable user project alongside an integer error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class PublishProjectResponse(
    val userProject: UserProjectDto?,
    val error: Int
) : Serializable
