/*
 * Names two dialog kinds; valueOf lookups must use these exact lowercase spellings.
 */
package com.welleto.presentation.common.states

enum class DialogType {
    contactUs,
    aaq
}
