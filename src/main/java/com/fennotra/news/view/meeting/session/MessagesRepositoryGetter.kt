package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.R
import com.fennotra.news.view.meeting.repository.MessagesRepository

/**
 * Returns the MessagesRepository held by the meeting session graph's back stack entry, so every
 * fragment in that graph gets the same instance.
 */
internal object MessagesRepositoryGetter : (Fragment) -> MessagesRepository {
    override fun invoke(fragment: Fragment): MessagesRepository {
        // The route must name a graph on the current back stack, or the lookup throws.
        val navGraphRoute = fragment.getString(R.string.nav_route_meeting_session)

        /**
         * Factory for the messages repository
         */
        val overrideViewModelFactory: (() -> ViewModelProvider.Factory)? =
            MessagesRepositoryFactoryProvider

        /**
         * Delegate property to hold backStackEntry as lazy
         */
        val backStackEntryDelegate =
            lazy(MessagesBackStackEntryProvider(fragment, navGraphRoute))

        /**
         * Producer of the back stack entry's ViewModelStore
         */
        val viewModelStoreDelegate = MessagesViewModelStoreProvider(backStackEntryDelegate)

        /**
         * Producer of the CreationExtras
         */
        val creationExtrasDelegate = MessagesCreationExtrasProvider(null, backStackEntryDelegate)

        /**
         * Default factory which generates ViewModels
         */
        val defaultFactoryDelegate = MessagesDefaultFactoryProvider(backStackEntryDelegate)

        // Reading value at once creates or fetches the repository now, which needs the fragment
        // attached to a NavController.
        return fragment.createViewModelLazy(
            MessagesRepository::class,
            // ViewModelStore of the NavController back stack entry
            viewModelStoreDelegate,
            // No extrasProducer is supplied, so this falls through to the
            // NavGraph-provided CreationExtras from the navBackStackEntry
            creationExtrasDelegate,
            // Use the supplied factoryProducer if it is non-null, or fall through to the
            // NavGraph-provided ViewModelProvider.Factory from the navBackStackEntry
            overrideViewModelFactory ?: defaultFactoryDelegate,
        ).value
    }
}
