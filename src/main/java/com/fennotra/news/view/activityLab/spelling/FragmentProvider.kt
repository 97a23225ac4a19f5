/*
 * Returns the same fragment captured at construction on every call.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
