/*
 * Models the two row kinds of the class-focus list: a header holding a string id, and an option
 * wrapping a ClassFocus.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails.adapter

import androidx.annotation.StringRes
import com.fennotra.news.view.classes.model.ClassFocus

sealed class ClassFocusItem {
    data class ClassFocusHeader(
        @StringRes val titleRes: Int
    ) : ClassFocusItem()

    data class ClassFocusOption(val classFocus: ClassFocus) : ClassFocusItem()
}
