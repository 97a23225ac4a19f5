package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class SetupViewStateObservers1Lambda32(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(`it`: Boolean) {
    // When false, the loading layout is removed from layout entirely, not just hidden.
    binding.loadingLayout.visibility = if (it) View.VISIBLE else View.GONE
  }
}
