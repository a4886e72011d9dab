/*
 * Defines a nullable navigation argument type that carries an AR model DTO as JSON. put and get
 * store the JSON string in a Bundle, while serializeAsValue and parseValue move it through routes
 * URI-encoded. Null travels as the literal string "null" on both paths and is checked before any
 * decoding.
 */
package com.welleto.presentation.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.welleto.data.network.models.response.AugmentedRealityModelDto
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object CustomNavType {
    val ARModelType =
        object : NavType<AugmentedRealityModelDto?>(isNullableAllowed = true) {
            // A missing key also yields null, because getString returns null before the "null"
            // check runs.
            override fun get(
                bundle: Bundle,
                key: String,
            ): AugmentedRealityModelDto? = bundle.getString(key)?.takeIf { it != "null" }?.let { Json.decodeFromString<AugmentedRealityModelDto>(it) }

            override fun parseValue(value: String): AugmentedRealityModelDto? {
                if (value == "null") return null
                // serializeAsValue URI-encodes the JSON, so the route value is decoded here before
                // it is parsed.
                val decodedValue = Uri.decode(value)
                return Json.decodeFromString<AugmentedRealityModelDto>(decodedValue)
            }

            override fun put(
                bundle: Bundle,
                key: String,
                value: AugmentedRealityModelDto?,
            ) {
                bundle.putString(key, value?.let { Json.encodeToString(it) } ?: "null")
            }

            override fun serializeAsValue(value: AugmentedRealityModelDto?): String =
                value
                    ?.let { Uri.encode(Json.encodeToString(it)) }
                    ?: "null"
        }
}
