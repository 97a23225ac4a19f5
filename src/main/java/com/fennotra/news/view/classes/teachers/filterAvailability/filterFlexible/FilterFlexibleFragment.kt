/*
 * Builds a filter screen of three selectable lists (week days, day parts and lesson durations)
 * driven by a Koin-provided FilterFlexibleViewModel. onCreateView inflates the view binding, then
 * onViewCreated creates one adapter per list and configures its RecyclerView. Each adapter's click
 * callback sends the chosen item to the view model. The view model's viewState is watched in three
 * slices, and each emitted list is submitted to its adapter, so a selection goes out through the
 * view model and comes back as new adapter data.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentFilterFlexibleBinding
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPartAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames.WeekDayNameAdapter
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.GridSpacingHorizontalItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterFlexibleFragment : Fragment() {

    private var _binding: FragmentFilterFlexibleBinding? = null
    /**
     * The cast turns the nullable backing field into a non-null binding, so reading binding before
     * onCreateView sets _binding throws instead of yielding null.
     */
    val binding get() = _binding as FragmentFilterFlexibleBinding

    /**
     * Resolved lazily through Koin on first access.
     */
    private val viewModel: FilterFlexibleViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilterFlexibleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // Each adapter is a local value so that the observer set up below can capture the same
            // instance; the lambda passes the clicked item straight to the view model.
            val weekDaysAdapter = WeekDayNameAdapter(requireContext()) { selection ->
                viewModel.onWeekDayClick(selection)
            }
            setupWeekDays(weekDaysAdapter)

            val dayPartsAdapter = DayPartAdapter(requireContext()) { selection ->
                viewModel.onDayPartClick(selection)
            }
            setupDayParts(dayPartsAdapter)

            val lessonsDurationsAdapter = LessonDurationAdapter(requireContext()) {
                viewModel.onLessonDurationClick(it)
            }
            setupLessonsDurations(lessonsDurationsAdapter)

            // The selector picks one part of viewState for this observer, so each of the three
            // observers feeds exactly one adapter.
            observeProperty(viewModel.viewState, { it.weekDays }) {
                weekDaysAdapter.submitList(it)
            }

            observeProperty(viewModel.viewState, { it.dayParts }) {
                dayPartsAdapter.submitList(it)
            }

            observeProperty(viewModel.viewState, { it.lessonDurations }) {
                lessonsDurationsAdapter.submitList(it)
            }
        }
    }

    private fun setupWeekDays(adapter: WeekDayNameAdapter) {
        binding.weekDays.apply {
            // Flexbox wraps the day items onto further rows when they don't fit, packing each row
            // from the start edge.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
            }
            setAdapter(adapter)
            // Receives the column count of 4 and the m8 dimension converted to pixels.
            addItemDecoration(
                GridSpacingHorizontalItemDecoration(
                    WEEK_DAYS_COLUMNS,
                    resources.getDimensionPixelSize(R.dimen.m8)
                )
            )
            // Clearing the animator stops RecyclerView's default change animation from running
            // when a resubmitted list updates an item.
            itemAnimator = null
        }
    }

    private fun setupDayParts(adapter: DayPartAdapter) {
        binding.dayParts.apply {
            // Horizontal and not reversed, so items run from the start edge in list order.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            addItemDecoration(
                SpacingItemDecoration(
                    0, 0, 0, resources.getDimensionPixelSize(R.dimen.m8)
                )
            )
        }
    }

    private fun setupLessonsDurations(adapter: LessonDurationAdapter) {
        binding.lessonsDurations.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            addItemDecoration(
                SpacingItemDecoration(
                    0, 0, 0, resources.getDimensionPixelSize(R.dimen.m8)
                )
            )
        }
    }

    companion object {
        private const val WEEK_DAYS_COLUMNS = 4
    }
}
