package com.fennotra.news.view.classes.model

import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime
import java.util.Locale

fun List<MyClassItem>.mergeWithSeparators(
    newClasses: List<MyClassData>,
    classesMode: MyClassesMode,
    locale: Locale
): List<MyClassItem> {

    // No new classes means the receiver is returned as is, with no copy and no new separators.
    if (newClasses.isEmpty()) return this
    val readyClasses: MutableList<MyClassItem> = this.toMutableList()

    val separators = this.filterIsInstance<MyClassItem.SeparatorItem>().map { it.monthYearText }.toSet()
    val baseClassDate = if (this.isEmpty()) {
        when (classesMode) {
            MyClassesMode.UPCOMING -> newClasses.minOf { it.classJoinNotificationStartTime }
            MyClassesMode.PAST, MyClassesMode.CANCELLED -> newClasses.maxOf { it.classJoinNotificationStartTime }
        }
    } else {
        // Assumes the existing list starts with a class item. A leading separator would make the
        // cast throw.
        val currentFirst = this.first()
        (currentFirst as MyClassItem.MyClassDataItem).classData.classJoinNotificationStartTime
    }

    var currentSeparator = ZonedDateTime.parse(baseClassDate).toLocalizedMonthYear(locale)

    val newSortedClasses = when (classesMode) {
        MyClassesMode.UPCOMING -> newClasses.sortedBy { it.classJoinNotificationStartTime }
        MyClassesMode.PAST, MyClassesMode.CANCELLED -> newClasses.sortedByDescending { it.classJoinNotificationStartTime }
    }

    newSortedClasses.forEach { classData ->
        val dateMonth = ZonedDateTime.parse(classData.classJoinNotificationStartTime).toLocalizedMonthYear(locale)
        // Months that already have a separator in the existing list are never added again.
        // currentSeparator keeps a run of same-month classes under one separator.
        if (dateMonth != currentSeparator && !separators.contains(dateMonth)) {
            readyClasses.add(MyClassItem.SeparatorItem(dateMonth))
            currentSeparator = dateMonth
        }
        readyClasses.add(MyClassItem.MyClassDataItem(classData))
    }

    return readyClasses
}
