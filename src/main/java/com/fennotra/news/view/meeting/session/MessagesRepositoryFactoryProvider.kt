/*
 * Singleton producer that always returns the MessagesRepositoryFactory object, which
 * MessagesRepositoryGetter passes as its factory override.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.factory.MessagesRepositoryFactory

/**
 * Factory for the messages repository
 */
internal object MessagesRepositoryFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MessagesRepositoryFactory
    }
}
