/*
 * Bottom sheet that shows the user's time zone and a live current time, and links to where the
 * zone can be changed. The zone text is read from the view model once, and each new time string
 * from its flow updates the label. The change link opens the profile screen and finishes the
 * hosting activity, and the close button pops the navigation back stack.
 */
package com.fennotra.news.view.classes.bookingClassFlow.timeZone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentTimeZoneBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.widget.textView.underline

import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeZoneFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentTimeZoneBinding? = null
    val binding: FragmentTimeZoneBinding get() = _binding!!

    private val viewModel: TimeZoneViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTimeZoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation, so a change to the cached zone while the sheet is open does
        // not show here.
        timezone.text = viewModel.userTimeZone
        // Each emitted time string is formatted through R.string.time_android before it is shown.
        viewModel.currentTime.observeFlow(viewLifecycleOwner) {
            time.text = getString(R.string.time_android, it)
        }

        setupChangeTimeZone()

        close.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupChangeTimeZone() = with(binding) {
        changeTimeZone.underline()
        changeTimeZone.setOnClickListener {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
            // Finishing the host removes it from the task, so pressing back on the profile screen
            // does not return to this flow.
            requireActivity().finish()
        }
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme
}
