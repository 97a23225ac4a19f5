/*
 * Shows the teacher availability filter as a full-height bottom sheet with a tab strip over a page
 * pager. Clicks on close, clear and show-teachers go to the view model. The view model publishes
 * queues of commands, which are drained and handled only while the view is resumed. The only
 * command, NavigateBack, leaves by popping the navigation back stack.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentFilterAvailabilityBinding
import java.util.LinkedList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterAvailabilityFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading binding before then throws through the !! in its getter.
     */
    private var _binding: FragmentFilterAvailabilityBinding? = null
    val binding: FragmentFilterAvailabilityBinding get() = _binding!!

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogTheme
    }


    /**
     * Resolved by Koin and scoped to this fragment.
     */
    private val viewModel: FilterAvailabilityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilterAvailabilityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after every layout pass, so the sheet container is kept at MATCH_PARENT height
        // and fills the screen; if the dialog or the container is missing, nothing changes.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Opens all the way up, so that Continue is in sight.
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The adapter must be set before configureTabLayout, because TabLayoutMediator.attach
        // throws when the pager has no adapter.
        binding.viewPager.adapter = FilterAvailabilityPageAdapter(this)

        configureTabLayout()
        setupClearFilters()

        val lifecycleOwner = viewLifecycleOwner
        // Collection is tied to the view lifecycle, so it ends with the view; flowWithLifecycle
        // pauses it below RESUMED and restarts it on resume.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands: LinkedList<FilterAvailabilityViewCommand> ->
                    // Drain queued commands in order
                    var command = commands.poll()
                    // poll removes each command as it is handled, so if the same list is emitted
                    // again after a resume, only commands that were never handled are run.
                    while (command != null) {
                        handleViewCommand(command)
                        command = commands.poll()
                    }
                }
                .collect()
        }

        // Close does not dismiss the sheet here; the sheet leaves only when a NavigateBack command
        // reaches the collector above.
        binding.close.setOnClickListener {
            viewModel.onDismissDialog()
        }

        binding.clearFilters.setOnClickListener {
            viewModel.clearFilters()
        }

        binding.showTeachers.setOnClickListener {
            viewModel.onShowTeachersClick()
        }
    }

    private fun configureTabLayout() {
        // Titles are chosen by page position; a position other than 0 or 1 gets a tab with no
        // text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.filter_teachers_flexible)
                1 -> tab.text = getString(R.string.filter_teachers_date)
            }
        }.attach()

        // Posting waits until the tab views exist as children, so the strip lookups in
        // setTabHeight find them.
        binding.tabLayout.post {
            setTabHeight()
            updateTabLayoutHeight()
        }
    }

    private fun setTabHeight() {
        val tabHeight = resources.getDimensionPixelSize(R.dimen.m32)
        for (i in 0 until binding.tabLayout.tabCount) {
            // The first child of the TabLayout is the strip that holds one view per tab, and each
            // tab view gets the m32 height.
            val tab = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
            val layoutParams = tab.layoutParams
            layoutParams.height = tabHeight
            tab.layoutParams = layoutParams
        }
    }

    /**
     * The layout itself is set to the same m32 height, so it is no taller than its tabs.
     */
    private fun updateTabLayoutHeight() {
        val tabLayoutParams = binding.tabLayout.layoutParams
        tabLayoutParams.height = resources.getDimensionPixelSize(R.dimen.m32)
        binding.tabLayout.layoutParams = tabLayoutParams
    }

    private fun setupClearFilters() {
        val text = getString(R.string.clear_all)
        val spannableString = SpannableString(text)
        // The underline spans the whole text, from 0 to its length; EXCLUSIVE_EXCLUSIVE leaves any
        // text inserted at either edge without an underline.
        spannableString.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.clearFilters.text = spannableString
    }

    private fun handleViewCommand(viewCommand: FilterAvailabilityViewCommand) {
        // Each new command subclass needs a branch here, or it is dropped with no effect.
        when (viewCommand) {
            FilterAvailabilityViewCommand.NavigateBack -> findNavController().popBackStack()
        }
    }
}
