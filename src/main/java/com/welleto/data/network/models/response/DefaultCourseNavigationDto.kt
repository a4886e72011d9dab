/*
 * Serializable wrapper around a non-null list of default course navigation items.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class DefaultCourseNavigationDto(val items: List<DefaultCourseNavigationItemDto>) :
    Serializable
