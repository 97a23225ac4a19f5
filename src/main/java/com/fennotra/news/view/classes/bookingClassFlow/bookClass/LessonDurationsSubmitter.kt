/*
 * Pushes a list of selectable lesson durations into LessonDurationAdapter through submitList,
 * which makes the given items the adapter's current list; pairs with LessonDurationsSelector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationsSubmitter(
    private val adapter: LessonDurationAdapter
) : (List<SelectableItem<Duration>>) -> Unit {

    override fun invoke(items: List<SelectableItem<Duration>>) {
        adapter.submitList(items)
    }
}
