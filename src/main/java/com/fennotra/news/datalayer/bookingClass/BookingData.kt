/*
 * Holds one class booking as an immutable value; every field defaults to an empty string, zero,
 * empty list or placeholder enum value, so a blank instance can be built and filled in through
 * copy.
 */
package com.fennotra.news.datalayer.bookingClass

import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.classes.model.MyClassesType
import java.io.Serializable

/**
 * Implementing Serializable means the ClassFocus and MyClassesType values held here must also be
 * serializable for an instance to be written out.
 */
data class BookingData(
    val teacherId: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val bookingTimeSlotSummary: String = "",
    val bookingClassFocusSummary: String = "",
    val scheduledClassTime: String = "",
    val lessonDuration: Int = 0,
    val goalPreferences: String = "",
    val availableClassFocuses: List<ClassFocus> = emptyList(),
    val selectedClassFocus: ClassFocus = ClassFocus.NONE,
    val hasReadCancellationPolicy: Boolean = false,
    val creditsUsed: Int = 0,
    val classCancellationId: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN
) : Serializable
