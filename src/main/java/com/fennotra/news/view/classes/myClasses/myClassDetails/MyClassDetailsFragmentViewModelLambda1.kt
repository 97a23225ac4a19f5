package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.fragment.app.Fragment

public class MyClassDetailsFragmentViewModelLambda1(
  private val fragment: Fragment,
) : () -> Fragment {
  /**
   * Returns the captured fragment each time, usable as a ViewModelStoreOwner.
   */
  override fun invoke(): Fragment = fragment
}
