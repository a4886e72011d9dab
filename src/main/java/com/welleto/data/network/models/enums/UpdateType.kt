/*
 * The three update modes: immediate, flexible, or noUpdate when neither applies.
 */
package com.welleto.data.network.models.enums

enum class UpdateType {
    immediate,
    flexible,
    noUpdate
}
