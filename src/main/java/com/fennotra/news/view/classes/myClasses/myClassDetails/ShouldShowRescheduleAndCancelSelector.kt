/*
 * Reads the flag for showing the reschedule and cancel buttons from a details view state.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ShouldShowRescheduleAndCancelSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  override fun invoke(state: MyClassDetailsViewState): Boolean = state.shouldShowRescheduleAndCancel
}
