/*
 * Reads the class start time string out of a details view state unchanged.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ClassStartTimeSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  override fun invoke(state: MyClassDetailsViewState): String = state.classStartTime
}
