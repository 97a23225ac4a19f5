package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class SetupViewStateObservers1Lambda34(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(`it`: Boolean) {
    binding.rescheduleClass.visibility = if (it) View.VISIBLE else View.GONE
    binding.cancelClass.visibility = if (it) View.VISIBLE else View.GONE
    // Listeners are set only while shown. On false the earlier listeners stay attached, but GONE
    // views receive no clicks.
    if (it) {
      binding.rescheduleClass.setOnClickListener {
        fragment.viewModel.onRescheduleClassClick()
      }
      binding.cancelClass.setOnClickListener {
        fragment.viewModel.onCancelClassClick()
      }
    }
  }
}
