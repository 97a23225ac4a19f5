package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

/**
 * Provides the ViewModelStore of the back stack entry
 */
class NotificationsViewModelStoreProvider(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the shared lazy back stack entry on first use.
        return backStackEntryDelegate.value.viewModelStore
    }
}
