package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Looks up the back stack entry of the navigation route
 */
class UsersBackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphRoute: String,
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        // getBackStackEntry throws IllegalArgumentException when this route is absent from the
        // back stack.
        return fragment.findNavController().getBackStackEntry(navGraphRoute)
    }
}
