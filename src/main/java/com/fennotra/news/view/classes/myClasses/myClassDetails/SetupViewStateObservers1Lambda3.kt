package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda3 : (@JvmSuppressWildcards MyClassDetailsViewState)
    -> String {
  /**
   * Selects classDate as a plain string; nothing formats it here.
   */
  override fun invoke(it: MyClassDetailsViewState): String = it.classDate
}
