/*
 * Wraps a fixed fragment so it can be passed where a supplier is expected.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
