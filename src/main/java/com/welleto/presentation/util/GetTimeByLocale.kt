/*
 * Formats stored time strings for display in the device locale and zone, joining the date and time
 * parts with a space.
 */
package com.welleto.presentation.util

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

fun getDateTimeByLocal(
    utcTime: String,
    datePattern: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(
        FormatStyle.MEDIUM,
    ),
    timePattern: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
): String {
    // The text must be an ISO instant; it is shifted to the system zone before either part is
    // formatted.
    val currentTime = Instant.parse(utcTime)
    val time = ZonedDateTime.ofInstant(currentTime, ZoneId.systemDefault())
    return "${time.format(datePattern)} ${time.format(timePattern)}"
}

fun getTimeByLocal(
    time: String,
    timePattern: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
): String {
    // Parses an ISO local time such as 14:30 with no zone shift; other formats throw.
    val time = LocalTime.parse(time).format(timePattern)
    return time
}
