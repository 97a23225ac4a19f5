/*
 * Pairs each class-cancellation reason with its display string resource and a fixed serverKey
 * string.
 */
package com.fennotra.news.view.classes.cancellationClassFlow

import android.content.Context
import androidx.annotation.StringRes
import com.fennotra.news.R

enum class CancellationReason(@StringRes val localizedRes: Int, val serverKey: String) {
    RESCHEDULE(R.string.class_cancellation_reason_schedule, "scheduleChanged"),
    NOT_PREPARED(R.string.class_cancellation_reason_not_prepared, "notPrepared"),
    CHANGED_MIND(R.string.class_cancellation_reason_changed_mind, "changedMind"),
    TEACHER(R.string.class_cancellation_reason_teacher, "otherTeacher"),
    NO_COMPUTER(R.string.class_cancellation_reason_no_access, "noAccess"),
    OTHER(R.string.class_cancellation_reason_other, "other");

    companion object {
        /**
         * Resolves every reason's resource in the current locale and compares exact text. The
         * first match wins if two labels are equal, and first throws NoSuchElementException when
         * nothing matches.
         */
        fun getByLocalizedText(context: Context, localizedText: String) = CancellationReason.values()
            .first { value -> context.getString(value.localizedRes) == localizedText }
    }
}
