package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import com.fennotra.news.view.base.ViewCommand

/** Commands of the class focus chooser; it sends none yet. */
sealed interface ChooseClassFocusViewCommand : ViewCommand
