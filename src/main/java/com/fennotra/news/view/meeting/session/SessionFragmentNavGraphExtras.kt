/*
 * Yields a lambda that prefers the supplied extras producer and otherwise uses the back stack
 * entry's default creation extras.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

public fun Lazy<NavBackStackEntry>.getSessionFragmentNavGraphExtras(
    extrasProducer: (() -> CreationExtras)?
) = {
    extrasProducer?.invoke() ?:
    value.defaultViewModelCreationExtras
}
