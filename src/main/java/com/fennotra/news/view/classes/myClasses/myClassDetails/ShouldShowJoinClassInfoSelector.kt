/*
 * Reads the flag for showing join class info from a details view state.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ShouldShowJoinClassInfoSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  override fun invoke(state: MyClassDetailsViewState): Boolean = state.shouldShowJoinClassInfo
}
