package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ClassDateSelector : (@JvmSuppressWildcards MyClassDetailsViewState)
    -> String {
  /**
   * Selects classDate as a plain string; nothing formats it here.
   */
  override fun invoke(state: MyClassDetailsViewState): String = state.classDate
}
