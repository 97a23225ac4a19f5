/*
 * Picks the loading flag from a details view state, with no other logic.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object IsLoadingSelector : (@JvmSuppressWildcards
MyClassDetailsViewState) -> Boolean {
  override fun invoke(state: MyClassDetailsViewState): Boolean = state.isLoading
}
