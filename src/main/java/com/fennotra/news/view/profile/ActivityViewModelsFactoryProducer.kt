/*
 * Returns the host activity's default view model factory, so fragments can get view models scoped
 * to that activity.
 */
package com.fennotra.news.view.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactoryProducer(private val fragment: Fragment): () -> ViewModelProvider.Factory {
  override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
