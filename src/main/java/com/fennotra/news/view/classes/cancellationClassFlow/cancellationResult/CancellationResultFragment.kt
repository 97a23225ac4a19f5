/*
 * Shows the outcome of a class cancellation and routes the user's next step. Each view state from
 * CancellationResultViewModel redraws the binding, and every click goes to the view model instead
 * of acting directly. The view model replies with CancellationResultViewCommand values on a
 * separate flow. The fragment drains those only while its view is resumed and turns them into
 * activity results, a booking-flow launch or an error toast. A booking flow that ends with
 * RESULT_OK is handled as a return to my classes.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentCancellationResultBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.utils.bold
import com.fennotra.news.view.utils.navigation.startBookingClassFlowForResult
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationResultFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!

    private var _binding: FragmentCancellationResultBinding? = null

    private val viewModel by viewModel<CancellationResultViewModel>()

    /**
     * Registered as a field initializer because the result API requires registration before the
     * fragment is started.
     */
    private val bookingClassActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful booking takes the same path as pressing back to classes; other
                // result codes leave the screen unchanged.
                viewModel.onNavigateToMyClasses()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        _binding = FragmentCancellationResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Every emission overwrites all the fields below, so each state must be complete.
        viewModel.viewState.observeFlow(viewLifecycleOwner) { state ->

            loadingLayout.isVisible = state.isLoading

            Glide
                .with(requireContext())
                .load(state.teacherImageUrl)
                .circleCrop()
                .into(teacherAvatar)

            // Locale.ROOT keeps the lowercasing independent of the device locale's casing rules.
            val classTypeName = getString(state.classType.classTitleRes).lowercase(Locale.ROOT)
            val classInfoText = getString(
                R.string.class_length_type_with_android,
                state.lessonDuration,
                classTypeName,
                state.teacherName
            )
            // indexOf finds where the teacher name first appears in the sentence, so bold can
            // emphasise it from there.
            val startIndex = classInfoText.indexOf(state.teacherName)
            classWith.text = classInfoText.bold(startIndex)
            timeSlotDescription.text = state.startTime
            bookNewClass.text = getString(R.string.book_new_class_with, state.teacherName)
        }

        bookNewClass.setOnClickListener { viewModel.onNavigateToBookingClassFlow() }
        backToClasses.setOnClickListener { viewModel.onNavigateToMyClasses() }

        // Ties the coroutine to the view's lifecycle, so it is cancelled when the view is
        // destroyed even though the fragment lives on.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops whenever the view falls below RESUMED and restarts on resume, so no
            // command runs while the screen is hidden.
            viewModel.viewCommands
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command while the view is resumed
                    do {
                        val command = commands.poll()
                        if (command != null) {
                            handleViewCommand(command)
                        }
                    } while (command != null)
                }
                .collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so holding the binding would keep the destroyed views
        // alive.
        _binding = null
    }

    private fun setupToolbar() = with(binding) {
        toolbar.title.text = getString(R.string.cancellation_class_cancel_class_title)
        toolbar.back.setOnClickListener {
            viewModel.onNavigateToMyClasses()
        }
        toolbar.close.setOnClickListener {
            viewModel.onNavigateToMyClasses()
        }
    }

    private fun handleViewCommand(command: CancellationResultViewCommand) {
        // Because of the safe cast, NavigateToMyClasses does nothing when the host is not
        // CancellationClassActivity.
        when (command) {
            is CancellationResultViewCommand.NavigateToMyClasses -> (activity as? CancellationClassActivity)?.sendCancelClassResult()
            is CancellationResultViewCommand.NavigateToBookingClassFlow -> requireActivity().startBookingClassFlowForResult(
                bookingClassActivityResultLauncher,
                command.bookingData
            )
            is CancellationResultViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                // Closes the host activity after the toast, ending the cancellation flow.
                requireActivity().finish()
            }
        }
    }
}
