package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda7 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> String {
  /**
   * Selects classEndTime alone from the view state, as a string.
   */
  override fun invoke(it: MyClassDetailsViewState): String = it.classEndTime
}
