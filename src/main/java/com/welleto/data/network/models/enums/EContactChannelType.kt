/*
 * Identifies contact channels by number. Gson reads and writes each constant through the digit
 * string in its SerializedName, which matches value for every constant.
 */
package com.welleto.data.network.models.enums

import com.google.gson.annotations.SerializedName

enum class EContactChannelType(val value: Int) {
    @SerializedName("1") platform(1),
    @SerializedName("2") email(2),

    @SerializedName("3") whats_app(3),
    @SerializedName("4") telegram(4),
    @SerializedName("5") we_chat(5),
    @SerializedName("6") facebook_messenger(6),

    @SerializedName("7") line(7),
    @SerializedName("8") viber(8),
    @SerializedName("9") phone(9),
    @SerializedName("10") faq(10)

}
