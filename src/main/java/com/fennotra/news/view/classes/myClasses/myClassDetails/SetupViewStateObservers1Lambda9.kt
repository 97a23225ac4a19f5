package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda9 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  /**
   * Selects the teacher image URL string; nothing is loaded here.
   */
  override fun invoke(it: MyClassDetailsViewState): String = it.teacherImageUrl
}
