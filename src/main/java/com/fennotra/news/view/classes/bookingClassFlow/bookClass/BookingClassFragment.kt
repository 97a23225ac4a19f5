/*
 * Shows a weekly calendar for booking a class with a teacher: duration chips, a seven-column day
 * grid, four time-slot lists, timezone and clock labels, and a footer with a continue button. Taps
 * on any list or button go straight to BookingClassViewModel handlers, and the fragment never
 * changes its own selection state. The screen is redrawn from viewModel.viewState, with one
 * observer per slice feeding an adapter or view. Navigation, finishing the activity and error
 * toasts happen only when a BookingClassViewCommand arrives in handleViewCommand. All view access
 * depends on the binding, which exists only between onCreateView and onDestroyView.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingClassBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.WeekDayAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.GridHorizontalDividerItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import com.fennotra.news.view.widget.textView.underline
import com.fennotra.news.view.utils.savedStateExtras
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingClassFragment : Fragment() {

    companion object {
        /**
         * Span count of the day grid. With seven days in the list they fill one row; fourteen
         * would wrap into two rows.
         */
        private const val DAYS_TO_SHOW = 7
    }

    /**
     * Holds the binding only while the view exists. It is assigned in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentBookingClassBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, for
     * example from a callback that runs after the view is gone.
     */
    val binding get() = _binding!!

    private val navArgs by navArgs<BookingClassFragmentArgs>()
    /**
     * The view model's creation extras come from savedStateExtras() rather than the default
     * extras.
     */
    private val viewModel by viewModel<BookingClassViewModel>(extrasProducer = { savedStateExtras() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookingClassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupCalendarButtons()

        // The teacher avatar is loaded once per view creation from the navigation arguments and
        // cropped to a circle.
        Glide
            .with(requireContext())
            .load(navArgs.bookingData.teacherImageUrl)
            .circleCrop()
            .into(binding.footer.teacherAvatar)

        // Each adapter forwards clicks to a view-model method reference. The adapters must exist
        // before the observers below, which capture them to submit lists.
        val lessonsDurationAdapter = LessonDurationAdapter(requireContext(), viewModel::onLessonDurationClick)
        setupLessonsDurations(lessonsDurationAdapter)

        val weekDaysAdapter = WeekDayAdapter(requireContext(), viewModel::onWeekDayClick)
        setupWeekDays(weekDaysAdapter)

        // The four slot adapters share onTimeSlotClick, so the handler gets no separate value
        // saying which list a tap came from.
        val morningSlotsAdapter = TimeSlotAdapter(requireContext(), viewModel::onTimeSlotClick)
        setupTimeSlotList(binding.calendarView.morningSlots, morningSlotsAdapter)

        val afternoonSlotsAdapter = TimeSlotAdapter(requireContext(), viewModel::onTimeSlotClick)
        setupTimeSlotList(binding.calendarView.afternoonSlots, afternoonSlotsAdapter)

        val eveningSlotsAdapter = TimeSlotAdapter(requireContext(), viewModel::onTimeSlotClick)
        setupTimeSlotList(binding.calendarView.eveningSlots, eveningSlotsAdapter)

        val nightSlotsAdapter = TimeSlotAdapter(requireContext(), viewModel::onTimeSlotClick)
        setupTimeSlotList(binding.calendarView.nightSlots, nightSlotsAdapter)

        // The clock text comes from its own flow, not viewState, and is tied to viewLifecycleOwner
        // so it stops with the view.
        observeFlow(viewModel.currentTime, viewLifecycleOwner, ::setupTime)

        observeProperty(viewModel.viewState, { it.timezone }, ::setupTimeZone)

        observeProperty(viewModel.viewState, { it.lessonDurations }) { durations ->
            lessonsDurationAdapter.submitList(durations)
        }

        observeProperty(viewModel.viewState, { it.weekRange }) { title ->
            binding.calendarView.weekRange.text = title
        }

        observeProperty(viewModel.viewState, { it.isNextWeekAvailable }) { isAvailable ->
            updateCalendarNavigationButton(binding.calendarView.nextButton, isAvailable)
        }

        observeProperty(viewModel.viewState, { it.isPreviousWeekAvailable }) { isAvailable ->
            updateCalendarNavigationButton(binding.calendarView.prevButton, isAvailable)
        }

        observeProperty(viewModel.viewState, { it.days }) { days ->
            weekDaysAdapter.submitList(days)
        }

        observeProperty(viewModel.viewState, { it.morningTimeSlots }) { slots ->
            morningSlotsAdapter.submitList(slots)
        }

        observeProperty(viewModel.viewState, { it.afternoonTimeSlots }) { slots ->
            afternoonSlotsAdapter.submitList(slots)
        }

        observeProperty(viewModel.viewState, { it.eveningTimeSlots }) { slots ->
            eveningSlotsAdapter.submitList(slots)
        }

        observeProperty(viewModel.viewState, { it.nightTimeSlots }) { slots ->
            nightSlotsAdapter.submitList(slots)
        }

        // Both fields are read as one Pair because setupFooter needs the flag to decide how to
        // present the summary text.
        observeProperty(viewModel.viewState, { Pair(it.hasTimeSlotChosen, it.bookingSummary) }) {
            setupFooter(it.first, it.second)
        }

        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            binding.calendarView.spinner.isVisible = isLoading
        }

        // The isSufficientCredits slice goes to BookingClassFooterVisibility, which is given the
        // binding instead of taking a lambda.
        observeProperty(viewModel.viewState, { it.isSufficientCredits }, BookingClassFooterVisibility(binding))

        observeCommands(viewModel.viewCommands, ::handleViewCommand)

        // The click only notifies the view model. Any resulting screen change arrives later as a
        // command in handleViewCommand.
        binding.footer.continueButton.setOnClickListener {
            viewModel.onContinueClick()
        }

        binding.footer.insufficientCredits.setOnClickListener {
            viewModel.onInsufficientCreditsClick()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title.text = getString(R.string.booking_class)
            // Back and close both send NavigateBack, which finishes the hosting activity rather
            // than popping a navigation destination.
            back.setOnClickListener { viewModel.sendViewCommand(BookingClassViewCommand.NavigateBack) }
            close.setOnClickListener { viewModel.sendViewCommand(BookingClassViewCommand.NavigateBack) }
        }
    }

    /**
     * Runs on every timezone emission. It rewrites the label, underlines it again and replaces the
     * click listener, so repeated calls leave exactly one listener.
     */
    internal fun setupTimeZone(timeZoneText: String) {
        binding.timezone.text = getString(R.string.timezone_android, timeZoneText)
        binding.timezone.underline()
        binding.timezone.setOnClickListener {
            viewModel.sendViewCommand(BookingClassViewCommand.NavigateToTimeZoneDialog)
        }
    }

    /**
     * Tapping the clock opens the same timezone dialog as the timezone label.
     */
    internal fun setupTime(currentTime: String) {
        binding.time.text = getString(R.string.time_android, currentTime)
        binding.time.underline()
        binding.time.setOnClickListener {
            viewModel.sendViewCommand(BookingClassViewCommand.NavigateToTimeZoneDialog)
        }
    }

    private fun setupLessonsDurations(adapter: LessonDurationAdapter) {
        binding.lessonsDurations.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.lessonsDurations.adapter = adapter
        // This runs once per created view on a fresh RecyclerView, so decorations do not pile up
        // when the view is recreated.
        binding.lessonsDurations.addItemDecoration(
            SpacingItemDecoration(
                0, 0, 0, resources.getDimensionPixelSize(R.dimen.m8)
            )
        )
    }

    private fun setupCalendarButtons() {
        binding.calendarView.apply {
            nextButton.setOnClickListener { viewModel.onNextWeekClick() }
            prevButton.setOnClickListener { viewModel.onPrevWeekClick() }
        }
    }

    private fun updateCalendarNavigationButton(navButton: ImageView, shouldEnable: Boolean) {
        navButton.isEnabled = shouldEnable
        // Enabled arrows use neutral_darker and disabled ones use neutral_light. SRC_IN swaps the
        // icon's colour while keeping its shape's alpha.
        val colorRes = if (shouldEnable) R.color.neutral_darker else R.color.neutral_light
        val color = ContextCompat.getColor(requireContext(), colorRes)
        navButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun setupWeekDays(adapter: WeekDayAdapter) {
        binding.calendarView.weekDays.apply {
            // A vertical grid with DAYS_TO_SHOW columns lays the days out left to right in rows of
            // seven.
            layoutManager = GridLayoutManager(requireContext(), DAYS_TO_SHOW, GridLayoutManager.VERTICAL, false)
            this.adapter = adapter
            val dividerThickness = this@BookingClassFragment.resources.getDimensionPixelSize(R.dimen.m1)
            val dividerColor = ContextCompat.getColor(requireContext(), R.color.neutral_light)
            addItemDecoration(GridHorizontalDividerItemDecoration(dividerThickness, dividerColor))
            // Removing the item animator stops the change animation each time a new day list is
            // submitted.
            itemAnimator = null
        }
    }

    private fun setupTimeSlotList(recyclerView: RecyclerView, adapter: TimeSlotAdapter) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0, resources.getDimensionPixelSize(R.dimen.m8), 0, 0
            )
        )
        // As with the day grid, slot updates are applied without the item animator's effects.
        recyclerView.itemAnimator = null
    }

    /**
     * Example: with no slot chosen and bookingSummary "30", the footer shows s_minutes_session
     * formatted with "30". With a slot chosen, the summary string is shown unchanged.
     */
    private fun setupFooter(hasTimeSlotChosen: Boolean, bookingSummary: String) {
        // With a slot chosen, bookingSummary is shown as it is. Otherwise it is the format argument
        // of s_minutes_session.
        binding.footer.bookingSummary.text = if (hasTimeSlotChosen) {
            bookingSummary
        } else {
            getString(R.string.s_minutes_session, bookingSummary)
        }

        if (hasTimeSlotChosen) {
            binding.footer.bookingSummary.underline()
        }

        // The avatar and footerIcon swap places: the avatar shows while no slot is chosen, and the
        // icon shows once one is.
        binding.footer.teacherAvatar.isVisible = !hasTimeSlotChosen
        binding.footer.footerIcon.isGone = !hasTimeSlotChosen

        setupContinueButton(hasTimeSlotChosen)
    }

    private fun setupContinueButton(hasTimeSlotChosen: Boolean) {
        // The button is enabled only once a slot is chosen. Its text colour is accent_contrast
        // when enabled and gray_regular when not.
        binding.footer.continueButton.isEnabled = hasTimeSlotChosen
        val textColor = ContextCompat.getColor(
            requireContext(),
            if (hasTimeSlotChosen) R.color.accent_contrast else R.color.gray_regular
        )
        binding.footer.continueButton.setTextColor(textColor)

        val buttonBackground = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (hasTimeSlotChosen) R.color.accent else R.color.neutral_light
            )
        )

        // Tinting keeps the button's own background drawable and recolours it accent or
        // neutral_light to match the enabled state.
        binding.footer.continueButton.backgroundTintList = buttonBackground
    }

    /**
     * Every command type is handled here. Three of them navigate through the generated directions,
     * NavigateBack finishes the activity, and ShowError shows a toast.
     */
    internal fun handleViewCommand(command: BookingClassViewCommand) {
        when (command) {
            is BookingClassViewCommand.NavigateToBookingSummaryDialog -> {
                findNavController().navigate(BookingClassFragmentDirections.toBookingSummaryFragment())
            }

            is BookingClassViewCommand.NavigateToTimeZoneDialog -> {
                findNavController().navigate(BookingClassFragmentDirections.toTimeZoneFragment())
            }

            is BookingClassViewCommand.NavigateToInsufficientCreditsDialog -> {
                findNavController().navigate(BookingClassFragmentDirections.toInsufficientCreditsDialog())
            }

            is BookingClassViewCommand.NavigateBack -> {
                requireActivity().finish()
            }

            is BookingClassViewCommand.ShowError -> {
                // The message comes from the command's errorMessageRes and is shown with
                // Toast.LENGTH_SHORT.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
