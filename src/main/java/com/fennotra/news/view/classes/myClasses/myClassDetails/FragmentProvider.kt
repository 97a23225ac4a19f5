/*
 * Returns the same fragment it was built with on every call.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.fragment.app.Fragment

public class FragmentProvider(
  private val fragment: Fragment,
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
