/*
 * Hands out the default ViewModel factory of a back stack entry that is resolved lazily.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * Default factory which generates ViewModels
 */
class NotificationsDefaultFactoryProvider(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The entry is looked up on the first access of value and cached by the Lazy after that.
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
