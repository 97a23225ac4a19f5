/*
 * Defines the three class listings (upcoming, past and cancelled). Each one pairs the mode string
 * used to identify it with string resources for its title, its empty-state title and description,
 * and its details heading. getByMode turns a mode string back into its constant.
 */
package com.fennotra.news.view.classes.model

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class MyClassesMode(
    val mode: String,
    @StringRes val titleRes: Int,
    @StringRes val noClassesTitleRes: Int,
    @StringRes val noClassesTitleDescriptionRes: Int,
    @StringRes val classDetailsTitleRes: Int
) {
    UPCOMING(
        "future",
        R.string.my_classes_upcoming_classes_title,
        R.string.my_classes_no_classes_title,
        R.string.my_classes_no_classes_description,
        R.string.my_classes_class_details_upcoming
    ),
    PAST(
        "past",
        R.string.my_classes_past_classes_title,
        R.string.my_classes_no_classes_title,
        R.string.my_classes_no_classes_description,
        R.string.my_classes_class_details_past
    ),
    CANCELLED(
        "canceled",
        R.string.cancelled_classes,
        R.string.my_classes_no_cancelled_classes_title,
        R.string.my_classes_no_cancelled_classes_description,
        R.string.my_classes_class_details_cancelled
    );

    companion object {
        /**
         * first throws NoSuchElementException when nothing matches; for example, "cancelled" with
         * two l's fails because CANCELLED uses "canceled".
         */
        fun getByMode(mode: String) = values().first { it.mode == mode }
    }
}
