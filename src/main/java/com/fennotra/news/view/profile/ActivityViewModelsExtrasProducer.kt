/*
 * Supplies CreationExtras for activity-scoped view models, preferring the given producer and
 * otherwise falling back to the host activity's defaults.
 */
package com.fennotra.news.view.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
): () -> CreationExtras {
  override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
