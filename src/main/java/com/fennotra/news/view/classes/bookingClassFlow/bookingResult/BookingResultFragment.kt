/*
 * Shows the confirmation screen after a class is booked, rendering state from
 * BookingResultViewModel and turning user taps into view commands. The viewState flow fills the
 * class summary, time slot, teacher avatar and cancellation description. Link and button taps call
 * view model methods, which send commands back through viewCommands. Those commands are drained
 * only while the view is resumed, and are handled here by navigating, finishing the booking,
 * exporting to the calendar, or showing an error and closing the activity. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingResultBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.utils.bold
import com.fennotra.news.view.utils.downloadClassToCalendar
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.link
import com.fennotra.news.view.widget.textView.underline
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingResultFragment : Fragment() {

    private val viewModel: BookingResultViewModel by viewModel()

    private var _binding: FragmentBookingResultBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every callback that touches
     * views is tied to viewLifecycleOwner.
     */
    val binding: FragmentBookingResultBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBookingResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.downloadToCalendar.underline()
        // Runs before any state arrives because it only reads the layout's own text, not view
        // model data.
        setupMyClassesRedirect()

        viewModel.viewState.observeFlow(viewLifecycleOwner) { state ->
            val classWithText = getString(R.string.class_length_type_with_android, state.lessonDuration, getString(state.classType.classTitleRes).lowercase(), state.teacherName)
            // The index passed is where the teacher name first appears in the formatted sentence;
            // if the name is not found, indexOf yields -1.
            binding.classWith.text = classWithText.bold(classWithText.indexOf(state.teacherName))
            // The listener is replaced on each emission, so the calendar command always carries
            // the latest state's time, duration, title and focus.
            binding.downloadToCalendar.setOnClickListener {
                viewModel.sendViewCommand(BookingResultViewCommand.DownloadClassToCalendar(state.startTime, state.lessonDuration.toLong(), getString(state.classType.classWithTitleRes, state.teacherName), getString(state.classFocusRes)))
            }
        }
        // Each observer picks one slice of the state to update one view.
        observeProperty(viewModel.viewState, {
            it.chosenTimeSlotDescription
        }) {
            binding.timeSlotDescription.text = it
        }

        observeProperty(viewModel.viewState, {
            it.teacherImageUrl
        }) {
            Glide.with(requireContext()).load(it).circleCrop().into(binding.teacherAvatar)
        }

        // Cancel hours and link are paired so the description is rebuilt from both values
        // together.
        observeProperty(viewModel.viewState, {
            it.cancelHours to it.cancellationPolicyLink
        }) {
            setupDescription(it.second, it.first)
        }

        // Captured once so the coroutine scope and the lifecycle it waits on belong to the same
        // view, ending collection when that view is destroyed.
        val commandsOwner = viewLifecycleOwner
        commandsOwner.lifecycleScope.launch {
            // Commands are collected only while the view is at least RESUMED, so none are handled
            // while it is paused.
            viewModel.viewCommands.flowWithLifecycle(
                commandsOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).onEach {
                // Each emission is a queue: poll is called until it returns null, handling every
                // pending command in order. For example, with two queued commands both run in one
                // pass and the queue is left empty.
                generateSequence(it::poll).forEach(::handleViewCommand)
            }.collect()
        }

        binding.toolbarClose.setOnClickListener {
            viewModel.onFinishBooking()
        }
        binding.close.setOnClickListener {
            viewModel.onFinishBooking()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    private fun setupDescription(redirectLink: String, cancelHours: Int) {
        // Main part of the description
        val fullDescription = getString(R.string.booking_success_main_info, cancelHours)
        // Formatted with the same cancelHours as the full text so it can be found there as an
        // exact substring.
        val boldPart = getString(R.string.booking_success_main_info_bold, cancelHours)

        val spannableText = SpannableStringBuilder(fullDescription)

        // Make the bold part of the description bold
        val startIndexBold = fullDescription.indexOf(boldPart)
        // If the bold part is not in the full text, the description is shown without bold.
        if (startIndexBold != -1) {
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndexBold,
                startIndexBold + boldPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Set clickable span for the cancellation policy link
        val linkText = getText(R.string.cancellation_policy)
        // The link is found by text match, so each translation of the description must contain the
        // cancellation_policy text exactly.
        val startIndexLink = fullDescription.indexOf(linkText.toString())
        if (startIndexLink != -1) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink)))
                }
            }
            spannableText.setSpan(
                clickableSpan,
                startIndexLink,
                startIndexLink + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod; it is
            // set only when a link span was added.
            binding.description.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.description.setText(spannableText)
    }

    private fun setupMyClassesRedirect() {
        val fullString = binding.exploreMyClasses.text
        val targetString = getText(R.string.my_classes)

        val startIndex = fullString.indexOf(targetString.toString())
        // Without a match the text stays plain and the My Classes link is not added.
        if (startIndex == -1) {
            // Target string not found in the full string
            return
        }

        // Exclusive end: a 10-character target starting at 5 covers indices 5 to 14.
        val endIndex = startIndex + targetString.length

        binding.exploreMyClasses.link(startIndex, endIndex, R.color.focus_regular, { viewModel.onNavigateToMyClasses() })
    }

    private fun handleViewCommand(command: BookingResultViewCommand) {
        when (command) {
            is BookingResultViewCommand.NavigateToMyClasses -> {
                // Opens My Classes through the learner home, clearing the screens above it.
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.MY_CLASSES)
            }

            is BookingResultViewCommand.FinishBooking -> {
                (activity as? BookingClassActivity)?.sendBookingClassResult()
            }

            is BookingResultViewCommand.DownloadClassToCalendar -> {
                requireContext().downloadClassToCalendar(
                    command.startTime,
                    command.duration,
                    command.title,
                    command.description
                )
            }

            is BookingResultViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // After the toast, the hosting activity is finished, closing the whole booking
                // flow.
                requireActivity().finish()
            }
        }
    }
}
