/*
 * Shows one booked class and lets the learner change its focus, join it, reschedule or cancel it,
 * or add it to a calendar. The class data comes from the navigation arguments and is passed to the
 * view model. The fragment copies each field of the view model's state onto the layout through a
 * separate property observer. User actions go to the view model, which replies with queued
 * commands that handleViewCommand carries out in order. Booking and cancellation flows share one
 * result launcher, and only a successful result is reported back to the view model.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusAdapter
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.utils.downloadClassToCalendar
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startBookingClassFlowForResult
import com.fennotra.news.view.utils.navigation.startCancellationClassFlowForResult
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import com.fennotra.news.view.widget.textView.link
import kotlinx.coroutines.launch
import com.fennotra.news.view.utils.savedStateExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyClassDetailsFragment : Fragment() {

    private val args by navArgs<MyClassDetailsFragmentArgs>()
    /**
     * The view model gets the class data from the navigation arguments as a constructor parameter,
     * and saved-state extras from savedStateExtras().
     */
    private val viewModel by viewModel<MyClassDetailsViewModel>(extrasProducer = { savedStateExtras() }) { parametersOf(args.classData) }
    private var _binding: FragmentMyClassDetailsBinding? = null
    /**
     * Accessing this while _binding is null, such as before onCreateView, throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
    /**
     * Lets the end-icon click know whether to open or close the focus menu and which way to turn
     * the arrow.
     */
    private var isDropDownMenuExpanded = false
    /**
     * The launcher is registered when the fragment is constructed, because result launchers must
     * be registered before the fragment starts. Any result code other than RESULT_OK, such as a
     * cancelled flow, is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) viewModel.onActivityResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyClassDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before the observers start, because the
        // availableClassFocuses observer casts the menu's adapter to ClassFocusAdapter.
        setupClassFocusAdapter()
        setupViewStateObservers()
        setupClickListeners()
        setupDropDownMenuListeners()
    }

    private fun setupClassFocusAdapter() = with(binding) {
        // The list starts empty and is filled later through updateItems, once the view state
        // delivers the available focuses.
        val focusList = mutableListOf<SelectableItem<ClassFocusItem>>()
        val classFocusAdapter = ClassFocusAdapter(
            requireContext(),
            focusList,
            { item ->
                if (item is ClassFocusItem.ClassFocusOption) viewModel.onFocusClick(item.classFocus)
                // The menu closes after every item click, whether or not the item was a focus
                // option.
                classFocusLayout.chooseFocusMenu.dismissDropDown()
            }
        )
        classFocusLayout.chooseFocusMenu.setAdapter(classFocusAdapter)
    }

    private fun setupViewStateObservers() = with(binding) {
        // A resource id of 0 means there is no title, so the current text is kept; the focus
        // observers below handle 0 the same way.
        observeProperty(viewModel.viewState, { it.toolbarTitleRes }) { if (it != 0) toolbar.title.text = getString(it) }
        observeProperty(viewModel.viewState, { it.isLoading }) {
            loadingLayout.isVisible = it
        }
        observeProperty(viewModel.viewState, { it.classDate }) {
            classDate.text = it
        }
        observeProperty(viewModel.viewState, { it.classStartTime }) { classStartTime.text = it }
        observeProperty(viewModel.viewState, { it.classEndTime }) { classEndTime.text = it }
        // Name and template are observed as a pair, so the label is rebuilt when either one
        // changes; the template gets the name as its only format argument.
        observeProperty(viewModel.viewState, { it.teacherName to it.classWithRes }) {
            classWith.text = getString(it.second, it.first)
        }
        observeProperty(viewModel.viewState, { it.teacherImageUrl }) { imageUrl ->
            Glide.with(requireContext()).load(imageUrl)
                .fitCenter().into(teacherAvatar)
        }
        observeProperty(viewModel.viewState, { it.language }) { language.text = it }
        observeProperty(viewModel.viewState, { it.duration }) { duration.text = getString(R.string.length_min, it) }
        observeProperty(viewModel.viewState, { it.classFocusRes }) { if (it != 0) focus.text = getString(it) }
        // Passing false to setText shows the chosen focus without filtering the drop-down list.
        observeProperty(viewModel.viewState, { it.newClassFocusRes }) { if (it != 0) classFocusLayout.chooseFocusMenu.setText(getString(it), false) }
        observeProperty(viewModel.viewState, { it.availableClassFocuses }) { (classFocusLayout.chooseFocusMenu.adapter as ClassFocusAdapter).updateItems(it) }
        observeProperty(viewModel.viewState, { it.shouldShowEditFocusIcon }) { editClassFocus.isVisible = it }
        observeProperty(viewModel.viewState, { it.shouldShowChangeFocusLayout }) { classFocusLayout.root.isVisible = it }
        observeProperty(viewModel.viewState, { it.shouldShowUpcomingClassDetailsLayout }) { upcomingClassAdditionalDetails.isVisible = it }
        observeProperty(viewModel.viewState, { it.shouldShowJoinClassInfo }) { joinClass.isVisible = it }
        observeProperty(viewModel.viewState, { it.shouldShowCancellationPolicy }) { cancellationPolicy.isVisible = it }
        observeProperty(viewModel.viewState, { it.shouldShowRescheduleAndCancel }) { rescheduleClass.isVisible = it; cancelClass.isVisible = it }
        observeProperty(viewModel.viewState, { it.canCancel }) { cancelClass.isEnabled = it }
        observeProperty(viewModel.viewState, { it.isSaveFocusEnabled }) { classFocusLayout.saveFocus.isEnabled = it }
        // The link and the text resource are observed together because the link span is laid over
        // the policy text. The text is set first, since setupCancellationPolicyRedirect searches
        // the text currently shown.
        observeProperty(viewModel.viewState, { it.cancellationPolicyLink to it.cancellationPolicyRes }) {
            // Converting with toString drops any styling in the resource, so the only span left is
            // the link added next.
            cancellationPolicy.text = getText(it.second).toString()
            setupCancellationPolicyRedirect(it.first)
        }

        // Collect and handle MyClassDetailsViewCommands
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is a queue that is drained completely, so several commands emitted
            // together are all handled in order. Collection runs in the view lifecycle scope and
            // stops when the view is destroyed.
            viewModel.viewCommands.collect { queue -> while (queue.isNotEmpty()) handleViewCommand(queue.poll()!!) }
        }
    }

    private fun setupClickListeners() = with(binding) {
        // Back and close both send NavigateBack through the view model instead of navigating
        // directly, so they use the same command path as other navigation.
        toolbar.back.setOnClickListener {
            viewModel.sendViewCommand(MyClassDetailsViewCommand.NavigateBack)
        }
        toolbar.close.setOnClickListener {
            viewModel.sendViewCommand(MyClassDetailsViewCommand.NavigateBack)
        }
        editClassFocus.setOnClickListener { viewModel.onEditFocusClick() }
        classFocusLayout.cancelFocusChange.setOnClickListener { viewModel.onCancelFocusChanges() }
        classFocusLayout.saveFocus.setOnClickListener { viewModel.onSaveFocus() }
        joinClass.setOnClickListener { viewModel.onJoinClassClick() }
        rescheduleClass.setOnClickListener { viewModel.onRescheduleClassClick() }
        cancelClass.setOnClickListener { viewModel.onCancelClassClick() }
        // The calendar entry is given the text currently shown in classWith, which is the
        // formatted teacher label.
        downloadToCalendar.setOnClickListener { viewModel.onDownloadToCalendar(classWith.text.toString()) }
    }

    private fun setupDropDownMenuListeners() = with(binding) {
        classFocusLayout.chosenFocus.setEndIconOnClickListener {
            // The icon is looked up on each click and may be missing, which is why the calls below
            // use safe calls.
            val endIcon = classFocusLayout.chosenFocus.findViewById<View>(R.id.text_input_end_icon)
            if (isDropDownMenuExpanded) {
                classFocusLayout.chooseFocusMenu.dismissDropDown()
            } else {
                classFocusLayout.chooseFocusMenu.showDropDown()
            }
            isDropDownMenuExpanded = !isDropDownMenuExpanded
            // The arrow turns to 180 degrees when the menu opens and back to 0 when it closes,
            // over 200 ms.
            endIcon?.animate()?.rotation(if (isDropDownMenuExpanded) 180f else 0f)?.setDuration(200)?.start()
        }
        classFocusLayout.chooseFocusMenu.setOnDismissListener {
            // The flag and icon are reset 100 ms after the popup closes, so a click handled in
            // that gap still sees the menu as expanded.
            Handler(Looper.getMainLooper()).postDelayed({
                isDropDownMenuExpanded = false
                val endIcon = classFocusLayout.chosenFocus.findViewById<View>(R.id.text_input_end_icon)
                endIcon?.animate()?.rotation(0f)?.setDuration(200)?.start()
            }, 100)
        }
    }

    private fun setupCancellationPolicyRedirect(redirectUrl: String) = with(binding) {
        // Both strings are lowercased, so the search ignores case. For example, a 19-character
        // phrase found at index 10 is linked from 10 to 29.
        val hint = getText(R.string.cancellation_policy).toString().lowercase()
        val classDetails = cancellationPolicy.text.toString().lowercase()
        val hintStartIndex = classDetails.indexOf(hint)
        // If the phrase is not in the text, no link is added and the text stays plain.
        if (hintStartIndex == -1) return@with
        val hintEndIndex = hintStartIndex + hint.length
        // A tap on the linked range opens the policy URL with an ACTION_VIEW intent.
        cancellationPolicy.link(hintStartIndex, hintEndIndex, R.color.focus_regular, { requireActivity().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))) }, true)
    }

    private fun handleViewCommand(viewCommand: MyClassDetailsViewCommand) {
        // Any command not listed here falls through to the else branch and is ignored.
        when (viewCommand) {
            is MyClassDetailsViewCommand.NavigateToClassMeeting -> requireActivity().startMeetingActivity(viewCommand.classJoinUrl, viewCommand.classId, viewCommand.isGroup)
            is MyClassDetailsViewCommand.NavigateToBookingClassFlow -> requireActivity().startBookingClassFlowForResult(activityResultLauncher, viewCommand.bookingData)
            is MyClassDetailsViewCommand.NavigateToCancellationClassFlow -> requireActivity().startCancellationClassFlowForResult(activityResultLauncher, viewCommand.cancellationData)
            is MyClassDetailsViewCommand.NavigateToMyClassesList -> requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.MY_CLASSES)
            is MyClassDetailsViewCommand.DownloadClassToCalendar -> requireContext().downloadClassToCalendar(viewCommand.startTime, viewCommand.duration, viewCommand.title, viewCommand.description)
            is MyClassDetailsViewCommand.ShowError -> Toast.makeText(requireContext(), viewCommand.errorMessageRes, Toast.LENGTH_SHORT).show()
            is MyClassDetailsViewCommand.NavigateBack -> findNavController().navigateUp()
            else -> {}
        }
    }
}
