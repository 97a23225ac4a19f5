/*
 * Supplies the available tutoring credits for the screen. requestAvailableCredits refreshes user
 * info on the IO dispatcher, then reads the cached user and publishes the count as text.
 */
package com.fennotra.news.view.classes.myClasses

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyClassesViewModel(
    private val cacheManager: CacheManager,
    private val userRepository: UserRepository,
) : BaseViewModel<MyClassesViewState, MyClassesViewCommand>() {

    override fun createInitialState(): MyClassesViewState = MyClassesViewState()

    fun requestAvailableCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.updateUserInfo()
            // This runs after updateUserInfo returns in the same coroutine, so the cache read
            // follows the refresh.
            updateViewState { copy(availableCredits = cacheManager.getUser().getTutoringCreditsAvailable().toString()) }
        }
    }
}
