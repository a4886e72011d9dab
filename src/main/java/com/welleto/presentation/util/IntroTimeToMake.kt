/*
 * Builds a duration label from an hours:minutes:seconds string, appending each positive part with
 * its resource suffix and separating parts with spaces.
 */
package com.welleto.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleto.R

@Composable
fun introTimeToMake(timeToMake: String): String {

    // The string needs at least three colon-separated parts or indexing throws; parts that are not
    // numbers are skipped.
    val elements = timeToMake.split(":")
    val hours = elements[0].toIntOrNull()
    val minutes = elements[1].toIntOrNull()
    val seconds = elements[2].toIntOrNull()
    var introTimeToMake = ""

    if (hours != null && hours > 0)
    {
        val hourString = stringResource(R.string.lesson_introduction_duration_hour)
        introTimeToMake = "$hours$hourString"
    }
    if (minutes != null && minutes > 0)
    {
        // For 01:05:00 this gives 1 plus the hour text, a space, then 5 plus the minute text; all
        // zeros yield an empty string.
        if (introTimeToMake.isNotEmpty()) introTimeToMake = introTimeToMake.plus(" ")

        val minuteString = stringResource(R.string.lesson_introduction_duration_min)
        introTimeToMake = introTimeToMake.plus("$minutes$minuteString")
    }
    if (seconds != null && seconds > 0)
    {
        if (introTimeToMake.isNotEmpty()) introTimeToMake = introTimeToMake.plus(" ")
        val secondString = stringResource(R.string.lesson_introduction_duration_sec)
        introTimeToMake = introTimeToMake.plus("$seconds$secondString")
    }
    return introTimeToMake
}
