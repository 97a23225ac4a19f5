/*
 * Reads the selectable lesson durations from the booking view state; the output has the same type
 * that LessonDurationsSubmitter accepts.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

object LessonDurationsSelector : (BookingClassViewState) -> List<SelectableItem<Duration>> {

    override fun invoke(
        state: BookingClassViewState
    ): @JvmSuppressWildcards List<SelectableItem<Duration>> = state.lessonDurations
}
