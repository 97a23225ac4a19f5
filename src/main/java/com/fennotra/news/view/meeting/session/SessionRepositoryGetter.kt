/*
 * Fetches the SessionRepository from the given owner's ViewModelStore through ViewModelProvider,
 * so repeated calls with the same owner return one shared instance.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.fennotra.news.view.meeting.repository.SessionRepository

internal object SessionRepositoryGetter : (ViewModelStoreOwner) -> SessionRepository {
    override fun invoke(owner: ViewModelStoreOwner): SessionRepository {
        return ViewModelProvider(owner)[SessionRepository::class.java]
    }
}
