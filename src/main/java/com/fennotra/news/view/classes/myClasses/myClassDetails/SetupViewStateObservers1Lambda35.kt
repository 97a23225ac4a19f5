package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object SetupViewStateObservers1Lambda35 : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Pair<String, Int> {
  /**
   * Link and resource id travel together, so one observer gets both.
   */
  override fun invoke(it: MyClassDetailsViewState): Pair<String, Int> = it.cancellationPolicyLink to
      it.cancellationPolicyRes
}
