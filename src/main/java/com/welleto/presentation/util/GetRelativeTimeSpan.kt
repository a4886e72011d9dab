/*
 * Turns ISO instants into coarse relative labels (today, yesterday, this week, this month, last
 * month, a while ago) and reorders weekly schedules into localized weekday names. Both public
 * functions take the week's first day from the locale returned by getSystemLocale, so changing
 * that fallback shifts week boundaries and the day order.
 */
package com.welleto.presentation.util

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleto.R
import com.welleto.data.network.models.response.TimeInterval
import java.text.DateFormatSymbols
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Collections
import java.util.Locale

@Composable
fun getRelativeTimeSpan(postDateTime: String, context: Context): String {
    // Only the calendar date in the device zone is compared. Instant.parse needs an instant with a
    // zone designator such as a trailing Z and throws on anything else.
    val comment = LocalDateTime.ofInstant(Instant.parse(postDateTime), ZoneId.systemDefault()).toLocalDate()
    val now = LocalDateTime.now(ZoneId.systemDefault())

    val systemLocale = getSystemLocale(context)
    val formatWeekFields = WeekFields.of(systemLocale)

    val firstDayOfWeek = formatWeekFields.firstDayOfWeek

    val adjuster = TemporalAdjusters.previousOrSame(DayOfWeek.of(firstDayOfWeek.value))
    val today = now.toLocalDate()
    val yesterday = today.minusDays(1)

    val startOfWeek = today.with(adjuster)
    val startOfMonth = today.withDayOfMonth(1)
    val startOfLastMonth = startOfMonth.minusMonths(1)

    // Branches are checked in order, so yesterday wins over this week. With Monday-first weeks and
    // today a Wednesday, startOfWeek is that Monday, and a Monday post reads this week. When the
    // week starts before the month, those days count as this week and none as this month.
    val comparisonText = when {
        comment == today -> stringResource(R.string.comments_date_today)
        comment == yesterday -> stringResource(R.string.comments_date_yesterday)
        comment >= startOfWeek && comment < today -> stringResource(R.string.comments_date_this_week)
        comment >= startOfMonth && comment < startOfWeek -> stringResource(R.string.comments_date_this_month)
        comment >= startOfLastMonth && comment < startOfMonth -> stringResource(R.string.comments_date_last_month)
        else -> stringResource(R.string.comments_date_while_ago)
    }
    return comparisonText
}

private fun getSystemLocale(context: Context): Locale {
    // Only the first entry of the comma-separated system_locales setting is used. It needs both
    // language and country parts, otherwise Locale.UK is returned.
    val localeList = Settings.System.getString(context.contentResolver, "system_locales")
    val localeParts = localeList?.split(",")?.firstOrNull()?.split("-")
    return localeParts?.takeIf { it.size >= 2 }
        ?.let { Locale(it[0], it[1]) }
        ?: Locale.UK
}

/**
 * Maps the English weekday keys of [schedule] to localized weekday names,
 * ordered from the locale's first day of the week. Days missing from the
 * schedule get an empty list; a null or empty schedule is returned as is.
 */
fun getWorkingHours(
    schedule: Map<String, List<TimeInterval>>?,
    context: Context
): Map<String, List<TimeInterval>>? {
    return schedule?.takeIf { it.isNotEmpty() }?.let {
        val systemLocale = getSystemLocale(context)
        val formatWeekFields = WeekFields.of(systemLocale)

        val firstDayOfWeek = formatWeekFields.firstDayOfWeek

        // weekdays has an empty slot at index 0, so 1..7 runs Sunday to Saturday. Rotating moves
        // the locale's first weekday to the front, e.g. by -1 for Monday-first locales.
        val engWeekdays = DateFormatSymbols(Locale.ENGLISH).weekdays.slice(1..7)
        Collections.rotate(
            engWeekdays,
            -(firstDayOfWeek.value % 7)
        )
        // The names come from the default locale, while their order follows the settings locale.
        val locWeekdays = DateFormatSymbols().weekdays.slice(1..7)
        Collections.rotate(
            locWeekdays,
            -(firstDayOfWeek.value % 7)
        )

        // Keys are matched as lowercase English names, so the result always has seven entries in
        // the rotated order.
        engWeekdays.mapIndexedNotNull { index, day ->

            if ((it.containsKey(day.lowercase(Locale.ROOT)))) {
                return@mapIndexedNotNull locWeekdays[index] to
                        it.getValue(day.lowercase(Locale.ROOT))
            }

            return@mapIndexedNotNull locWeekdays[index] to emptyList<TimeInterval>()

        }.toMap()

    } ?: schedule
}
