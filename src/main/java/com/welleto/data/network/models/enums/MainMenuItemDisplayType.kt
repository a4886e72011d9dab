/*
 * Display length of a main menu item: long at 0 or short at 1.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class MainMenuItemDisplayType(val value: Int) {
    @SerializedName("0") long(0),
    @SerializedName("1") short(1)
}
