/*
 * Reads the flag for showing the edit-focus icon from a view state; it may be null.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ShouldShowEditFocusIconSelector : (MyClassDetailsViewState) -> Boolean? by {
    it.shouldShowEditFocusIcon
}
