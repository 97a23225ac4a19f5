/*
 * Wraps a fragment as a no-argument function that returns that same instance on every call.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment : Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment

}
