/*
 * Bundles the user, main menu, default navigation, courses and configuration, each nullable, with
 * a non-null error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetUserAppDataResponse(
    val user: UserDto?,
    val mainMenu: MainMenuDto?,
    val defaultNavigation: DefaultCourseNavigationDto?,
    val courses: List<CourseDto>?,
    val configuration: ApplicationConfigurationDto?,
    val error: Int

) : Serializable {

}
