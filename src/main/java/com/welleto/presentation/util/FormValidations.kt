/*
 * Regex checks for form fields: emails whose last label has two to four word characters, and
 * usernames of ASCII letters, digits and hyphens.
 */
package com.welleto.presentation.util

import java.util.regex.Matcher
import java.util.regex.Pattern

fun isEmailValid(text: String): Boolean {
    val pattern: Pattern = Pattern.compile(
        "^[\\w-.]+@([\\w-]+\\.)+[\\w-]{2,4}$"
    )
    val matcher: Matcher = pattern.matcher(text)
    return matcher.matches()
}

fun isUsernameValid(text: String): Boolean {
    val pattern: Pattern = Pattern.compile("^[a-zA-Z0-9-]+$")
    val matcher: Matcher = pattern.matcher(text)
    return matcher.matches()
}
