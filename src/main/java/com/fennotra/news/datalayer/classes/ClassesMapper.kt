/*
 * Turns one server class record into the view model the class screens use. It derives the class
 * type and a localized start date, looks up the focus by its lowercased server key, and fills
 * cancellation defaults.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.utils.toLocalizedShortDateInTimeZone
import java.time.ZonedDateTime
import java.util.Locale

fun ClassResponse.mapToMyClass(locale: Locale, timezone: String): MyClassData {
    return with(this) {
        // The first matching branch wins and the 1_1 test is case-sensitive, so a type such as
        // group_1_1 maps to PRIVATE, while the GROUP branch matches group in any letter case.
        val classType = when {
            category.type.contains("1_1") -> MyClassesType.PRIVATE
            category.type.lowercase().contains("group") -> MyClassesType.GROUP
            else -> MyClassesType.UNKNOWN
        }
        // Parsing needs an ISO date-time with an offset or zone; a malformed value throws, and
        // inside fetchNextPage that turns the whole page into a failure result.
        val classStartTime = ZonedDateTime.parse(scheduledStartTime)
        val dateString = classStartTime.toLocalizedShortDateInTimeZone(locale, timezone)
        // A missing
        // cancellationPermissions means cancel is allowed, without penalty, with a 24-hour window.
        MyClassData(
            id = id,
            classType = classType,
            classStartDateTimeText = dateString,
            durationMinutes = durationMinutes,
            joinMeetingUrl = joinClassUrl,
            classJoinNotificationStartTime = joinTimeMin,
            classJoinNotificationEndTime = joinTimeMax,
            teacherName = teacherSettingsResponse.name,
            teacherImageUrl = teacherSettingsResponse.imageUrl,
            topic = topic,
            focus = ClassFocus.getByUpdateKey(focus.lowercase()),
            teacherId =teacherId,
            language = category.language.name,
            scheduledStartTime = scheduledStartTime,
            scheduledEndTime = scheduledEndingTime,
            canCancel = cancellationPermissions?.canCancel ?: true,
            canCancelWithoutPenalty = cancellationPermissions?.canCancelWithoutPenalty ?: true,
            cancelHours = cancellationPermissions?.cancelHours ?: 24,
        )
    }
}
