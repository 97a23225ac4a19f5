package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda29 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  /**
   * Selects only the join-class flag from the whole view state.
   */
  override fun invoke(it: MyClassDetailsViewState): Boolean = it.shouldShowJoinClassInfo
}
