/*
 * Models one class in the classes list and appends newly fetched classes to an existing list,
 * inserting month-year separator items between groups. New classes are sorted by join-notification
 * start time, ascending for upcoming and descending for past or cancelled, and the current month
 * header is tracked as the sorted classes are walked.
 */
package com.fennotra.news.view.classes.model

import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.io.Serializable
import java.time.ZonedDateTime
import java.util.Locale

data class MyClassData(
    val id: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val classStartDateTimeText: String = "",
    val durationMinutes: Int = 0,
    val joinMeetingUrl: String = "",
    val classMonthYear: String = "",
    val classJoinNotificationStartTime: String = "",
    val classJoinNotificationEndTime: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val teacherId: String = "",
    val topic: String = "",
    val focus: ClassFocus = ClassFocus.NONE,
    val language: String = "",
    val scheduledStartTime: String = "",
    val scheduledEndTime: String = "",
    val canCancel: Boolean = true,
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24,
) : Serializable

/**
 * Returns a new list. A non-empty receiver must begin with a class data item, and every start time
 * must be parseable by ZonedDateTime.parse.
 */
fun List<MyClassItem>.mergeWithSeparators(
    newClasses: List<MyClassData>,
    classesMode: MyClassesMode,
    locale: Locale
): List<MyClassItem> {

    if (newClasses.isEmpty()) return this
    val readyClasses: MutableList<MyClassItem> = this.toMutableList()

    val separators = this.filterIsInstance<MyClassItem.SeparatorItem>().map { it.monthYearText }.toSet()
    // With no existing items, the earliest start time (upcoming) or the latest (past, cancelled),
    // compared as strings, sets the starting month, so the first group gets no header.
    val baseClassDate = if (this.isEmpty()) {
        when (classesMode) {
            MyClassesMode.UPCOMING -> newClasses.minOf { it.classJoinNotificationStartTime }
            MyClassesMode.PAST, MyClassesMode.CANCELLED -> newClasses.maxOf { it.classJoinNotificationStartTime }
        }
    } else {
        (this.first() as MyClassItem.MyClassDataItem).classData.classJoinNotificationStartTime
    }

    var currentSeparator = ZonedDateTime.parse(baseClassDate).toLocalizedMonthYear(locale)

    val newSortedClasses = when (classesMode) {
        MyClassesMode.UPCOMING -> newClasses.sortedBy { it.classJoinNotificationStartTime }
        MyClassesMode.PAST, MyClassesMode.CANCELLED -> newClasses.sortedByDescending { it.classJoinNotificationStartTime }
    }

    newSortedClasses.forEach { classData ->
        val dateMonth = ZonedDateTime.parse(classData.classJoinNotificationStartTime).toLocalizedMonthYear(locale)
        // Separators already in the list are never repeated, but headers added here are not put
        // into that set. Example: with starting month A, new classes in A, A, B give one B header
        // before the third class.
        if (dateMonth != currentSeparator && !separators.contains(dateMonth)) {
            readyClasses.add(MyClassItem.SeparatorItem(dateMonth))
            currentSeparator = dateMonth
        }
        readyClasses.add(MyClassItem.MyClassDataItem(classData))
    }

    return readyClasses
}
