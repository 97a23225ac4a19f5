/*
 * Returns the fragment's arguments bundle on each call.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.os.Bundle
import androidx.fragment.app.Fragment

public class MyClassDetailsFragmentArgumentsProvider(
  private val fragment: Fragment,
) : () -> Bundle {
  override fun invoke(): Bundle {
    val result = fragment.arguments
    // Missing arguments throw IllegalStateException naming the fragment; null is never returned.
    return result ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
  }
}
