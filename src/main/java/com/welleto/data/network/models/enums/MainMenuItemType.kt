/*
 * Target of a main menu item, with Gson codes 0 to 4: courses, course, project, url or aaq.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class MainMenuItemType(val value: Int) {
    @SerializedName("0") courses(0),
    @SerializedName("1") course(1),
    @SerializedName("2") project(2),
    @SerializedName("3") url(3),
    @SerializedName("4") aaq(4)
}
