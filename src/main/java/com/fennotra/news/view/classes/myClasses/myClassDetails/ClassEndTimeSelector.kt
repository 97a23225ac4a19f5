/*
 * Reads the class end time string out of a details view state unchanged.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ClassEndTimeSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  override fun invoke(state: MyClassDetailsViewState): String = state.classEndTime
}
