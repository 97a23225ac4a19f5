/*
 * Reads the flag for showing the change-focus layout from a view state; it may be null.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ShouldShowChangeFocusLayoutSelector : (MyClassDetailsViewState) -> Boolean? by {
    it.shouldShowChangeFocusLayout
}
