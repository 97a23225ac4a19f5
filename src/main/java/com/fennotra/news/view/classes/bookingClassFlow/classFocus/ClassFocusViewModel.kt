/*
 * Runs the class focus step of a booking. On creation it sets the shared booking data's selected
 * focus to the first available one. It also copies every booking data update into the view state.
 * Going back clears the booking, while continuing stores goal preferences and opens the summary.
 * All coroutines run on viewModelScope.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.ClassFocus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ClassFocusViewModel(private val bookingDataRepository: BookingDataRepository) : BaseViewModel<ClassFocusViewState, ClassFocusViewCommand>() {
    private val data: Flow<BookingData>

    override fun createInitialState(): ClassFocusViewState = ClassFocusViewState()

    init {
        data = bookingDataRepository.currentBookingData
        viewModelScope.launch {
            bookingDataRepository.updateData {
                // If no class focuses are available, NONE is selected.
                val defaultFocus = it.availableClassFocuses.firstOrNull() ?: ClassFocus.NONE
                it.copy(selectedClassFocus = defaultFocus,)
            }
        }

        viewModelScope.launch {
            data.collect { bookingData ->
                updateViewState {
                    it.copy(
                        bookingSummaryClassFocusDescription = bookingData.bookingClassFocusSummary,
                        chosenClassFocusRes = bookingData.selectedClassFocus.stringRes
                    )
                }
            }
        }
    }

    fun onNavigateBack(){
        sendViewCommand(ClassFocusViewCommand.NavigateBack)
        viewModelScope.launch {
            bookingDataRepository.clear()
        }
    }

    fun onContinueClick(goalPreferences: String) {
        viewModelScope.launch {
            bookingDataRepository.updateData { bookingData ->
                bookingData.copy(goalPreferences = goalPreferences)
            }
        }
        // This is sent right after the update is launched, without waiting for it. The summary can
        // therefore open before goalPreferences is stored.
        sendViewCommand(ClassFocusViewCommand.NavigateToBookingSummaryDialog)
    }
}
