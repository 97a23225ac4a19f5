package com.fennotra.news.view.base

import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * State and command holder of the current screens. Commands wait in one queue until the screen
 * polls them; each send emits the queue again, and a new collector gets the pending queue.
 */
abstract class BaseViewModel<S : ViewState, C : ViewCommand> : ViewModel() {

    abstract fun createInitialState(): S

    private val _viewState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }
    val viewState: StateFlow<S> get() = _viewState.asStateFlow()

    private val commandQueue = LinkedList<C>()
    private val _viewCommands = MutableSharedFlow<LinkedList<C>>(1, 0, BufferOverflow.DROP_OLDEST)
    val viewCommands: Flow<LinkedList<C>> = _viewCommands

    protected fun updateViewState(block: S.(S) -> S) {
        _viewState.update { it.block(it) }
    }

    fun sendViewCommand(command: C) {
        synchronized(commandQueue) { commandQueue.add(command) }
        _viewCommands.tryEmit(commandQueue)
    }

    protected fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
