/*
 * Gets the SetupRepository held in the owner's ViewModelStore, creating it on first request; later
 * calls with that owner reuse it.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.fennotra.news.view.meeting.repository.SetupRepository

internal object SetupRepositoryGetter : (ViewModelStoreOwner) -> SetupRepository {
    override fun invoke(owner: ViewModelStoreOwner): SetupRepository {
        return ViewModelProvider(owner)[SetupRepository::class.java]
    }
}
