package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda31 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  /**
   * Selects only the loading flag from the full view state.
   */
  override fun invoke(it: MyClassDetailsViewState): Boolean = it.isLoading
}
