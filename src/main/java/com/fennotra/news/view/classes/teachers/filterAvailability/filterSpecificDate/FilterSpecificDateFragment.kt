/*
 * Builds a filter screen for choosing a specific date. It has a week calendar strip, day and
 * evening time-slot rows and a row of lesson durations. Every adapter forwards its clicks to the
 * Koin-provided view model, and the calendar's previous and next buttons step the week through it.
 * One viewState flow then pushes the full state back into each adapter, the week label and the
 * previous button. The adapters are created in onViewCreated, after the binding exists, and before
 * observation starts so the first emission has somewhere to go.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentFilterSpecificDateBinding
import com.fennotra.news.databinding.LayoutPrivateClassesFilterCalendarBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDayAdapter
import com.fennotra.news.view.widget.recyclerView.GridSpacingHorizontalItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterSpecificDateFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentFilterSpecificDateBinding? = null
    val binding get() = _binding!!

    private val viewModel: FilterSpecificDateViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFilterSpecificDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the old view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Day and evening rows use separate adapter instances so their clicks reach different view
        // model handlers.
        val daySlotsAdapter = TimeSlotAdapter(requireContext()) { duration ->
            viewModel.onDaySlotClick(duration)
        }
        val eveningSlotAdapter = TimeSlotAdapter(requireContext()) { duration ->
            viewModel.onEveningSlotClick(duration)
        }
        binding.dayTimeSlots.setupTimeSlotRecycler(daySlotsAdapter)
        binding.eveningTimeSlots.setupTimeSlotRecycler(eveningSlotAdapter)
        val lessonsDurationsAdapter = LessonDurationAdapter(requireContext()) { duration ->
            viewModel.onLessonDurationClick(duration)
        }
        binding.setupLessonsDurations(lessonsDurationsAdapter)

        val weekDaysAdapter = WeekDayAdapter(requireContext()) { data ->
            viewModel.onWeekDayClick(data)
        }
        binding.calendar.setupWeekDays(weekDaysAdapter)
        binding.calendar.setupCalendarButtons()

        // Each emission carries the whole screen state, so every list, the week label and the
        // previous button are refreshed together on any change.
        viewModel.viewState.observeFlow(viewLifecycleOwner) {
            binding.calendar.weekRange.text = it.weekRange
            weekDaysAdapter.submitList(it.weekDays)
            updatePrevButton(it.isPreviousWeekAvailable)

            daySlotsAdapter.submitList(it.dayTimeSlots)
            eveningSlotAdapter.submitList(it.eveningTimeSlots)
            lessonsDurationsAdapter.submitList(it.lessonDurations)

        }
    }

    private fun RecyclerView.setupTimeSlotRecycler(adapter: TimeSlotAdapter) {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        this.adapter = adapter

        // The spacing is the m8 dimension converted to pixels for the current screen density.
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.m8)
        addItemDecoration(SpacingItemDecoration(0, 0, 0, verticalPadding))
    }

    private fun FragmentFilterSpecificDateBinding.setupLessonsDurations(adapter: LessonDurationAdapter) {
        lessonsDurations.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        lessonsDurations.adapter = adapter

        lessonsDurations.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.m8),
            )
        )
    }

    private fun LayoutPrivateClassesFilterCalendarBinding.setupCalendarButtons() {
        nextButton.setOnClickListener {
            viewModel.onNextWeekClick()
        }
        prevButton.setOnClickListener {
            viewModel.onPrevWeekClick()
        }
    }

    private fun LayoutPrivateClassesFilterCalendarBinding.setupWeekDays(adapter: WeekDayAdapter) {
        // DAYS_TO_SHOW spans lay one week out as a single row of seven columns; the decoration
        // below gets the same span count so its spacing matches those columns.
        weekDays.layoutManager = GridLayoutManager(requireContext(), DAYS_TO_SHOW, GridLayoutManager.VERTICAL, false)
        weekDays.adapter = adapter

        weekDays.addItemDecoration(
            GridSpacingHorizontalItemDecoration(
                spanCount = DAYS_TO_SHOW,
                spacing = resources.getDimensionPixelSize(R.dimen.m4),
            )
        )
        // Without an item animator, resubmitted days update in place instead of playing the
        // default change animation on every selection or week change.
        weekDays.itemAnimator = null
    }

    /**
     * Enabled state and tint change together: enabled uses neutral_darker and disabled uses
     * neutral_light. SRC_IN recolours the icon while keeping its shape.
     */
    private fun updatePrevButton(shouldEnable: Boolean) {
        binding.calendar.apply {
            prevButton.isEnabled = shouldEnable
            val color = if (shouldEnable) R.color.neutral_darker else R.color.neutral_light
            prevButton.setColorFilter(
                ContextCompat.getColor(requireContext(), color),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    companion object {
        /**
         * One column per weekday, shared by the grid layout manager and its spacing decoration.
         */
        private const val DAYS_TO_SHOW = 7
    }
}
