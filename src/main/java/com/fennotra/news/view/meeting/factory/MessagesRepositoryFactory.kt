package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository

/** One shared factory: every repository it makes listens to the SDK singleton's chat. */
object MessagesRepositoryFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessagesRepository() as T
}
