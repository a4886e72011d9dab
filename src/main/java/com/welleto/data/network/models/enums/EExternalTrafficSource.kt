/*
 * Numbers the external traffic sources from 0 to 7. Gson maps each constant through its
 * SerializedName digit string, which always equals value.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EExternalTrafficSource(val value: Int) {
    @SerializedName("0") Menu(0),
    @SerializedName("1") Course(1),
    @SerializedName("2") LessonIntro(2),
    @SerializedName("3") LessonWebStep(3),
    @SerializedName("4") LessonTooltip(4),
    @SerializedName("5") LessonStepDescription(5),
    @SerializedName("6") CustomerSupport(6),
    @SerializedName("7") Faq(7)
}
