/*
 * Marker type for flexible filter screen commands; it declares no cases.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import com.fennotra.news.view.base.ViewCommand

sealed interface FilterFlexibleViewCommand : ViewCommand
