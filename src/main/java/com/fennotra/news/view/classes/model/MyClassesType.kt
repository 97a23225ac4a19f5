/*
 * Pairs each class kind with its type string and title resources. getByType looks one up by exact
 * string.
 */
package com.fennotra.news.view.classes.model

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class MyClassesType(
    val type: String,
    @StringRes val classTitleRes: Int,
    @StringRes val classWithTitleRes: Int
) {
    PRIVATE("1_1", R.string.private_class, R.string.private_class_with),
    GROUP("GROUP", R.string.group_class, R.string.group_class_with),
    UNKNOWN("UNKNOWN", R.string.unknown_class, R.string.class_with);

    companion object {
        /**
         * An unmatched string such as "1:1" throws rather than falling back to UNKNOWN.
         */
        fun getByType(type: String) = values().first { it.type == type }
    }
}
