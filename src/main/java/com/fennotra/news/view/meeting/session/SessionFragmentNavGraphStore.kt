/*
 * Yields a lambda that returns the view model store of the back stack entry.
 */
package com.fennotra.news.view.meeting.session

import androidx.navigation.NavBackStackEntry

public fun Lazy<NavBackStackEntry>.getSessionFragmentNavGraphStore() = { value.viewModelStore }
