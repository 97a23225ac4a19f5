package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda33 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  /**
   * One flag controls the reschedule and cancel buttons together.
   */
  override fun invoke(it: MyClassDetailsViewState): Boolean = it.shouldShowRescheduleAndCancel
}
