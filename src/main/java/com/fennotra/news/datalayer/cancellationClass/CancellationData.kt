package com.fennotra.news.datalayer.cancellationClass

import com.fennotra.news.view.classes.model.MyClassesType
import java.io.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Data class to store cancellation data information during the cancellation flow.
 */
data class CancellationData(
    val teacherId: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val scheduledClassTime: String = "",
    val cancellationReason: String = "",
    val cancellationReasonServerKey: String = "",
    val durationMinutes: Duration = 0.toDuration(DurationUnit.MINUTES),
    val classId: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24,
) : Serializable
