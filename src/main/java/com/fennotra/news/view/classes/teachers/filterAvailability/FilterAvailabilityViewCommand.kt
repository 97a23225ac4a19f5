/*
 * Commands the filter view model sends to its fragment; only back navigation exists.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import com.fennotra.news.view.base.ViewCommand

sealed class FilterAvailabilityViewCommand : ViewCommand {
    object NavigateBack : FilterAvailabilityViewCommand()
}
