/*
 * Returns the teacher image URL string from a details view state, unchanged.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object TeacherImageUrlSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  override fun invoke(state: MyClassDetailsViewState): String = state.teacherImageUrl
}
