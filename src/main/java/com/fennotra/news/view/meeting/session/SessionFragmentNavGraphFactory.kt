/*
 * Yields a lambda that returns the back stack entry's default view model factory.
 */
package com.fennotra.news.view.meeting.session

import androidx.navigation.NavBackStackEntry

public fun Lazy<NavBackStackEntry>.getSessionFragmentNavGraphFactory() =
    {value.defaultViewModelProviderFactory}
