/*
 * Names the two views a customer support screen can show.
 */
package com.welleto.presentation.common.states

enum class CustomerSupportView {
    AAQ,
    CS_SHEET
}
