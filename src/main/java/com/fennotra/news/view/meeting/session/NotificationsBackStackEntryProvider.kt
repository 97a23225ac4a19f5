package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Looks up the back stack entry of the navigation route
 */
class NotificationsBackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphRoute: String,
) : () -> NavBackStackEntry {
    /**
     * getBackStackEntry throws IllegalArgumentException when this route is absent from the back
     * stack.
     */
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphRoute)
    }
}
