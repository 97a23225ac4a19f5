package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda5 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  /**
   * Selects classStartTime alone from the view state, as a string.
   */
  override fun invoke(it: MyClassDetailsViewState): String = it.classStartTime
}
