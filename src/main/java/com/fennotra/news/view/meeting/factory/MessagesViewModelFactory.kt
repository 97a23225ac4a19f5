/*
 * Builds a MessagesViewModel around the repository it was given, so the messages screen shares
 * that repository's chat state. The requested class is not checked.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.messages.MessagesViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository

class MessagesViewModelFactory(private val messagesRepository: MessagesRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MessagesViewModel(messagesRepository = messagesRepository) as T
}
