/*
 * Keeps a selectable list of class focuses in sync with the repository's current booking data. The
 * init collector rebuilds the list on every repository emission and marks the stored selected
 * focus. A click writes the new focus to the repository and also rebuilds the list locally at
 * once, so the view does not wait for the emission that follows.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChooseClassFocusViewModel(
    private val bookingDataRepository: BookingDataRepository,
) : BaseViewModel<ChooseClassFocusViewState, ChooseClassFocusViewCommand>() {

    /**
     * Collected only once, in init, for as long as viewModelScope lives.
     */
    private val data: Flow<BookingData> = bookingDataRepository.currentBookingData

    init {
        data.onEach { bookingData ->
            updateViewState {
                val items = bookingData.availableClassFocuses
                    .map { SelectableItem(it, false) }
                    .toMutableList()
                // Only the single selectedClassFocus can match, so if it equals no available
                // focus, every item stays unselected.
                val selected = listOf(bookingData.selectedClassFocus)
                // Mark the items whose focus is currently selected
                for (i in items.indices) {
                    if (selected.contains(items[i].value)) {
                        items[i] = SelectableItem(items[i].value, true)
                    }
                }
                copy(
                    availableFocuses = items,
                )
            }
        }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): ChooseClassFocusViewState {
        return ChooseClassFocusViewState()
    }

    fun onClassFocusClick(classFocus: ClassFocus) {
        // The repository write runs asynchronously; the local update below does not wait for it.
        viewModelScope.launch {
            bookingDataRepository.updateData {
                it.copy(selectedClassFocus = classFocus)
            }
        }
        updateViewState {
            // Every item is reset to unselected first, so with A selected among A, B and C,
            // clicking C leaves only C selected.
            val items = availableFocuses.toMutableList()
                .map { SelectableItem(it.value, false) }
                .toMutableList()
            val selected = listOf(classFocus)
            // Only the clicked focus stays selected
            for (i in items.indices) {
                if (selected.contains(items[i].value)) {
                    items[i] = SelectableItem(items[i].value, true)
                }
            }
            copy(
                availableFocuses = items,
            )
        }
    }
}
