/*
 * Holds a nullable Point for each of six groups plus a nullable description group width;
 * Serializable allows Java serialization.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LessonInfoPositionDto(
    val definitionGroupPos: Point?,
    val subtitleGroupPos: Point?,
    val xpGroupPos: Point?,
    val descriptionGroupPos: Point?,
    val buttonsGroupPos: Point?,
    val kitGroupPos: Point?,
    val descriptionGroupWidth: Int?
) : Serializable
