package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Looks up the back stack entry of the navigation graph with the given route.
 */
public fun Fragment.getSessionFragmentNavGraphRoute(navGraphRoute: String) =
    {
        findNavController().getBackStackEntry(navGraphRoute)
    }
