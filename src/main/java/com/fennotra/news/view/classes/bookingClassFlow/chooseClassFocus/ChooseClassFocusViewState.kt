/*
 * Holds the focuses shown to the user, each paired with its selected flag; the list is empty until
 * data arrives.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class ChooseClassFocusViewState(
    val availableFocuses: List<SelectableItem<ClassFocus>> = emptyList(),
) : ViewState
