package com.fennotra.news.view.classes.model

import java.io.Serializable

/**
 * Every field has a default, so an empty instance is an UNKNOWN class that can be cancelled
 * without penalty, with cancelHours of 24.
 */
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
