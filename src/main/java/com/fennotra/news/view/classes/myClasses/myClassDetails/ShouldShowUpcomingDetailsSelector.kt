/*
 * Reads the flag for showing the upcoming class details layout from a view state; it may be null.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ShouldShowUpcomingDetailsSelector : (MyClassDetailsViewState) -> Boolean? by {
    it.shouldShowUpcomingClassDetailsLayout
}
