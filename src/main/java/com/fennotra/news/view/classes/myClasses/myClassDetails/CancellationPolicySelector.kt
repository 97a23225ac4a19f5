package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object CancellationPolicySelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Pair<String, Int> {
  /**
   * Link and resource id travel together, so one observer gets both.
   */
  override fun invoke(state: MyClassDetailsViewState): Pair<String, Int> = state.cancellationPolicyLink to
      state.cancellationPolicyRes
}
