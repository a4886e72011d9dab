/*
 * Pins which strings isEmailValid and isUsernameValid accept or reject.
 */
package com.welleto.presentation.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FormValidationsTest {
    @Test
    fun emailNeedsNameDomainAndATopLevelPartOfTwoToFourCharacters() {
        assertTrue(isEmailValid("ann.lee-1@mail.example.com"))
        assertFalse(isEmailValid("ann@example"))
        // The top-level part "museum" has six letters, more than the four allowed.
        assertFalse(isEmailValid("ann@example.museum"))
        assertFalse(isEmailValid("ann example@mail.com"))
        assertFalse(isEmailValid("@mail.com"))
    }

    @Test
    fun usernameTakesOnlyLettersDigitsAndDashes() {
        assertTrue(isUsernameValid("Ann-2"))
        assertFalse(isUsernameValid(""))
        assertFalse(isUsernameValid("ann lee"))
        // Letters, digits and dashes pass, but an underscore or a space fails, and so does the
        // empty string.
        assertFalse(isUsernameValid("ann_lee"))
    }
}
