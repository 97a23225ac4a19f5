package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Looks up the back stack entry of the navigation route
 */
class MessagesBackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphRoute: String,
) : () -> NavBackStackEntry {
    /**
     * getBackStackEntry throws IllegalArgumentException when the route is not on the back stack.
     */
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphRoute)
    }
}
