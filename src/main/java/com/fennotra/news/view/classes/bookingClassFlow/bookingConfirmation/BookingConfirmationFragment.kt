/*
 * Shows the confirmation step of the class-booking flow. Each field of the view model's state is
 * bound to one view through observeProperty, so a view is redrawn only when its selected value
 * changes. User actions go to the view model, which sends back batches of commands that the
 * fragment turns into navigation. The binding is valid only between onCreateView and
 * onDestroyView, and all observation runs in the view lifecycle.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingConfirmationBinding
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.link
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingConfirmationFragment : Fragment() {

    private val viewModel: BookingConfirmationViewModel by viewModel()

    private var _binding: FragmentBookingConfirmationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the setters and listeners must
     * only run while the view exists.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookingConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to the destroyed view tree while
        // it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title.text = getString(R.string.booking_confirmation)

        observeProperty(viewModel.viewState, { it.teacherImageUrl }) {
            Glide.with(requireContext())
                .load(it)
                .circleCrop()
                .into(teacherAvatar)
        }
        // The setter objects that need resources or context get the fragment itself.
        val fragment = this@BookingConfirmationFragment
        observeProperty(viewModel.viewState, { it.teacherName }, TeacherNameSetter(binding))
        observeProperty(viewModel.viewState, { it.lessonDuration }, MinutesClassTextSetter(binding, fragment))
        observeProperty(viewModel.viewState, { it.chosenTimeSlotDescription }, ChosenSlotDescriptionSetter(binding))
        observeProperty(viewModel.viewState, { it.availableCredits }, AvailableCreditsSetter(binding, fragment))
        observeProperty(viewModel.viewState, { it.creditsUsed }, CreditsUsedTextSetter(binding, fragment))
        observeProperty(viewModel.viewState, { it.classFocusRes }, ClassFocusSetter(binding, fragment))
        observeProperty(viewModel.viewState, { it.hasReadCancellationPolicy }, ReadCancellationPolicySetter(binding, fragment))
        observeProperty(viewModel.viewState, { it.cancellationPolicyLink }) {
            setupCancellationPolicyRedirect(it)
        }

        // Commands arrive in batches; drain each queue in order
        viewLifecycleOwner.lifecycleScope.launch {
            // handleViewCommand never suspends, so collectLatest cannot cut a batch short, and
            // each queue is drained fully before the next emission.
            viewModel.viewCommands.collectLatest { commands ->
                while (true) {
                    // poll returns null once the queue is empty, which ends the loop.
                    val command = commands.poll() ?: break
                    handleViewCommand(command)
                }
            }
        }

        // The new checked value is ignored; the view model flips its own flag, and the state flows
        // back through the policy setter.
        readCancellationPolicy.onCheckedChange { _, _ ->
            viewModel.toggleReadCancellationPolicy()
        }

        toolbar.back.setOnClickListener {
            viewModel.onNavigateBack()
        }
        toolbar.close.setOnClickListener {
            viewModel.onNavigateBack()
        }

        bookClass.setOnClickListener {
            // Booking goes through the view model as a command and comes back to
            // handleViewCommand, so the view model decides whether it happens.
            viewModel.sendViewCommand(BookingConfirmationViewCommand.BookTheClass)
        }
    }

    /**
     * When enabled, the button uses the accent colours; when disabled, it shows gray text on
     * neutral_light, so its look follows isEnabled.
     */
    fun updateContinueEnabledState(shouldEnable: Boolean) = binding.run {
        bookClass.isEnabled = shouldEnable

        val textColorResId = if (shouldEnable) R.color.accent_contrast else R.color.gray_regular
        bookClass.setTextColor(ContextCompat.getColor(requireContext(), textColorResId))

        val buttonColorResId = if (shouldEnable) R.color.accent else R.color.neutral_light
        bookClass.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), buttonColorResId))
    }

    private fun setupCancellationPolicyRedirect(redirectLink: String) {
        binding.apply {
            // Treats the policy phrase as the tail of the view's text. For example, a 40-character
            // text ending in a 19-character phrase gives the link range 21 to 40.
            val startInd = cancellationPolicy.text.length - getText(R.string.cancellation_policy).length
            val endInd = startInd + getText(R.string.cancellation_policy).length
            cancellationPolicy.link(
                startInd,
                endInd,
                R.color.focus_regular,
                {
                    with(redirectLink) {
                        if (!startsWith("http://") && !startsWith("https://")) "http://$this" else this
                    }.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            )
        }
    }

    internal fun handleViewCommand(command: BookingConfirmationViewCommand) {
        when (command) {
            is BookingConfirmationViewCommand.BookTheClass -> {
                // Opens the booking result screen through the generated navigation directions.
                findNavController().navigate(BookingConfirmationFragmentDirections.toBookingResult())
            }
            is BookingConfirmationViewCommand.NavigateBack -> {
                // Returns to the previous screen in the booking flow.
                findNavController().popBackStack()
            }
        }
    }

}
