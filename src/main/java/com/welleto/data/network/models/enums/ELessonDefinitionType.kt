/*
 * Lesson kind codes 0 to 2; Gson turns any other code into null.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class ELessonDefinitionType(val value: Int) {
    @SerializedName("0") default(0),
    @SerializedName("1") noCamera(1),
    @SerializedName("2") creativeChallenge(2)
}
