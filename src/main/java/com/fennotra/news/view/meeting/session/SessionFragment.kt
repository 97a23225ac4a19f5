/*
 * Runs a live video class on the Zoom Video SDK and renders a SessionViewModel's flows into the
 * session layout. The SDK is initialized on attach. The view model and its users, messages and
 * notifications repositories live in the session navigation graph's store, while the session and
 * setup repositories come from the activity. The `host` field remembers the last rendered host, so
 * its video stream is subscribed only when the stream changes. onStop unsubscribes and clears the
 * field, so the next host emission subscribes again. Back press and the end button both go through
 * a leave confirmation dialog.
 */
package com.fennotra.news.view.meeting.session

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSessionBinding
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.onFirstFrame
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.meeting.factory.NotificationsRepositoryFactory
import com.fennotra.news.view.meeting.factory.SessionViewModelFactory
import com.fennotra.news.view.meeting.factory.UsersRepositoryFactory
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.notification.NotificationsAdapter
import com.fennotra.news.view.widget.listener.OnBackgroundClickListener
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKInitParams
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoResolution

class SessionFragment : Fragment(R.layout.fragment_session) {

    private val navArgs by navArgs<SessionFragmentArgs>()
    private val viewBinding by viewBinding<FragmentSessionBinding>()

    /**
     * Scoped to the session graph's back stack entry, so screens reached from here share this
     * instance; the factory lambda runs only when the store has no SessionViewModel yet.
     */
    private val viewModel by navGraphViewModels<SessionViewModel>(
        AppController.get().resources.getString(R.string.nav_route_meeting_session)
    ) {
        SessionViewModelFactory(
            getSessionRepository(requireActivity()),
            getSetupRepository(requireActivity()),
            getUsersRepository(this),
            getMessagesRepository(this),
            getNotificationsRepository(this),
            navArgs.classId,
            navArgs.isGroup
        )
    }

    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()

    /**
     * Host last drawn into hostVideo. It is null before the first host emission and after onStop,
     * and that null makes the next emission subscribe the stream.
     */
    private var host: User? = null

    /**
     * Session and setup repositories are scoped to the activity, users and notifications to the
     * session graph, and messages to the session graph too (shared with the chat screen).
     */
    private val getSessionRepository = { storeOwner: ViewModelStoreOwner ->
        ViewModelProvider(storeOwner).get<SessionRepository>()
    }

    private val getSetupRepository = { storeOwner: ViewModelStoreOwner ->
        ViewModelProvider(storeOwner).get<SetupRepository>()
    }

    /**
     * Built from the activity-scoped session and setup repositories plus the nav args, and stored
     * in the session graph, so every resolution within that graph returns the same instance.
     */
    private val getUsersRepository = { fragment: Fragment ->
        fragment.navGraphViewModels<UsersRepository>(fragment.getString(R.string.nav_route_meeting_session)) {
            UsersRepositoryFactory(getSessionRepository(fragment.requireActivity()), getSetupRepository(fragment.requireActivity()), navArgs.classId, navArgs.isGroup)
        }.value
    }

    private val getMessagesRepository = { fragment: Fragment ->
        fragment.navGraphViewModels<MessagesRepository>(fragment.getString(R.string.nav_route_meeting_session)).value
    }

    /**
     * Resolves its users and messages repositories from the same graph store, so it observes the
     * same instances the view model receives.
     */
    private val getNotificationsRepository = { fragment: Fragment ->
        fragment.navGraphViewModels<NotificationsRepository>(fragment.getString(R.string.nav_route_meeting_session)) {
            NotificationsRepositoryFactory(getUsersRepository(fragment), getMessagesRepository(fragment))
        }.value
    }

    /**
     * When a tile releases its canvas, the view model is told, except for the current host, whose
     * stream stays subscribed to hostVideo; the right and left lists each need their own adapter
     * instance.
     */
    private val usersAdapter by lazy {
        UsersAdapter(viewModel::onVideoFrame) { if (host?.id != it.id) viewModel.onCanvasDetach(it) }
    }

    private val localUsersAdapter by lazy {
        UsersAdapter(viewModel::onVideoFrame) { if (host?.id != it.id) viewModel.onCanvasDetach(it) }
    }

    /**
     * Tapping any notification opens the chat screen.
     */
    private val notificationsAdapter = NotificationsAdapter {
        findNavController().navigate(SessionFragmentDirections.toChatFragment())
    }

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    private val permissionFlow = PermissionFlow.getInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach and passes the application context rather than the activity.
        videoSdk.initialize(context.applicationContext, ZoomVideoSDKInitParams())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed; it
        // swallows back presses and asks for confirmation instead.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showLeaveClassDialog()
                }
            }
        )
        // The default call inflates the layout given in the Fragment constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observePermissions()

        viewBinding.sessionName.text = getString(
            if (navArgs.isGroup) R.string.group_class_with else R.string.private_classes_private_class_with_teacher_name,
            viewModel.teacherName
        )

        // A non-opaque texture lets views under the host video show through where no frame has
        // been drawn.
        viewBinding.hostVideo.getTextureView()?.isOpaque = false

        viewBinding.includeJoiningSession.loadingText.setText(R.string.joining_session)

        viewBinding.rightUsers.adapter = usersAdapter
        viewBinding.leftUsers.adapter = localUsersAdapter
        viewBinding.notifications.adapter = notificationsAdapter

        viewBinding.meetingControls.endSession.setOnClickListener {
            findNavController().navigateUp()
        }

        viewModel.progress.observeFlow(viewLifecycleOwner) {
            // The timer formats the two numbers in the progress values, and the bar takes the
            // progress fraction.
            viewBinding.timer.text =
                getString(R.string.pronunciation_timer, it.values.first, it.values.second)
            viewBinding.progress.setQuantum(it.progress)
        }

        viewModel.rightUsers.observeFlow(viewLifecycleOwner) {
            // With more than one remote user the list wraps its content; a single user fills the
            // container.
            val layoutParams =
                viewBinding.rightUsers.layoutParams as FrameLayout.LayoutParams
            layoutParams.width =
                if (it.size > 1) FrameLayout.LayoutParams.WRAP_CONTENT else FrameLayout.LayoutParams.MATCH_PARENT
            viewBinding.rightUsers.layoutParams = layoutParams
            // The scroll state is read before submitList because the diff completes later.
            // Example: the old list has 4 items and index 3 is fully visible, so after a 5-item
            // list lands, the list scrolls to index 4. An empty old list gives lastIndex -1, which
            // matches the no-position result, so the first list also scrolls to its end.
            val lastFullyVisiblePosition =
                (viewBinding.rightUsers.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            val isLastItemVisible =
                lastFullyVisiblePosition == usersAdapter.currentList.lastIndex
            usersAdapter.submitList(it) {
                // The diff can land after the view is gone (the menu opened meanwhile).
                if (isLastItemVisible && this@SessionFragment.view != null) {
                    viewBinding.rightUsers.scrollToPosition(it.lastIndex)
                }
            }
        }

        viewModel.leftUsers.observeFlow(viewLifecycleOwner) { leftUsersList ->
            val hostGroupLayoutParams =
                viewBinding.hostContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The host area leaves room for the bottom strip only when it has users: m68 in
            // landscape, m132 in portrait, otherwise 0.
            hostGroupLayoutParams.bottomMargin =
                if (leftUsersList.isNotEmpty()) if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) resources.getDimensionPixelSize(
                    R.dimen.m68
                ) else resources.getDimensionPixelSize(R.dimen.m132) else 0
            viewBinding.hostContainer.layoutParams = hostGroupLayoutParams

            val rightUsersLayoutParams =
                viewBinding.rightUsers.layoutParams as ViewGroup.MarginLayoutParams
            // The right list gets an m8 end margin only when the bottom strip is empty.
            rightUsersLayoutParams.marginEnd =
                if (leftUsersList.isNotEmpty()) 0 else resources.getDimensionPixelSize(R.dimen.m8)
            viewBinding.rightUsers.layoutParams = rightUsersLayoutParams
            localUsersAdapter.submitList(leftUsersList)
        }

        // The first state emission replaces the joining overlay with the controls and the host
        // area; later emissions only refresh the button states.
        viewModel.uiState.observeFlow(viewLifecycleOwner) {
            viewBinding.meetingControls.run {
                camera.isEnabled = it.cameraEnabled
                camera.isSelected = it.cameraSelected
                cameraWarningIc.isVisible = !it.cameraEnabled
                mic.isEnabled = it.microphoneEnabled
                mic.isSelected = it.microphoneSelected
                microphoneWarningIc.isVisible = !it.microphoneEnabled
                hand.isSelected = it.raiseHandSelected
                root.isVisible = true
            }
            viewBinding.joiningSession.isGone = true
            (viewBinding.hostContainer.parent as View).isVisible = true
        }

        viewBinding.meetingControls.camera.setOnClickListener { viewModel.toggleVideo() }
        viewBinding.meetingControls.mic.setOnClickListener { viewModel.toggleAudio() }
        viewBinding.meetingControls.hand.setOnClickListener { viewModel.toggleHandRaise() }
        viewBinding.meetingControls.endSession.setOnClickListener { showLeaveClassDialog() }
        viewBinding.meetingControls.meetingOptions.setOnClickListener {
            findNavController().navigate(
                SessionFragmentDirections.toMenuFragment(
                    navArgs.isGroup,
                    navArgs.classId
                )
            )
        }

        // Taps on empty space in any of the three lists toggle fullscreen instead of reaching an
        // item.
        viewBinding.notifications.addOnItemTouchListener(
            OnBackgroundClickListener(requireContext()) { viewModel.toggleFullscreen() }
        )
        viewBinding.leftUsers.addOnItemTouchListener(
            OnBackgroundClickListener(requireContext()) { viewModel.toggleFullscreen() }
        )
        viewBinding.rightUsers.addOnItemTouchListener(
            OnBackgroundClickListener(requireContext()) { viewModel.toggleFullscreen() }
        )

        // Combining with self recomputes the visibility whenever the local user changes too; its
        // value itself is ignored.
        combine(viewModel.fullscreen, viewModel.self) { fullscreen, _ -> fullscreen }
            .observeFlow(viewLifecycleOwner) { fullscreen ->
                viewBinding.meetingControls.root.isGone = fullscreen
                viewBinding.sessionHeader.isVisible = fullscreen.not()
            }

        viewModel.unread.observeFlow(viewLifecycleOwner) {
            viewBinding.meetingControls.unread.isVisible = it > 0
        }

        // Each chat message, join or leave plays the default notification sound; getRingtone can
        // return null, so play is skipped then.
        merge(
            viewModel.chatMessage,
            viewModel.onUserJoined,
            viewModel.onUserLeave
        ).observeFlow(viewLifecycleOwner) {
            RingtoneManager.getRingtone(requireContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        }

        viewModel.onSessionEnded.observeFlow(viewLifecycleOwner) {
            // A session ending on its own opens home with true, while leaving by choice in the
            // dialog passes false.
            startActivity(
                LearnerHomeActivity.createIntent(
                    requireContext(),
                    true
                )
            )
        }

        viewModel.notifications.observeFlow(viewLifecycleOwner, notificationsAdapter::submitList)

        combine(
            viewModel.host,
            viewModel.sharing,
            ::Pair
        ).observeFlow(viewLifecycleOwner) {
            // While sharing, the host overlays are hidden and the zoom mode follows the share.
            // Initials show only when the camera is off and loading has finished, and the talking
            // ring is suppressed while muted.
            val (host, sharing) = it
            viewBinding.hostName.text = if (host.local) getString(R.string.you) else host.name
            viewBinding.hostInitials.text = host.initials
            viewBinding.hostName.isVisible = host.loading.not() && sharing.not()
            viewBinding.hostInitials.isVisible =
                host.camera.not() && host.loading.not() && sharing.not()
            viewBinding.muted.isVisible = host.muted && sharing.not()
            viewBinding.talking.isVisible = host.talking && sharing.not() && host.muted.not()
            viewBinding.handIndicator.isVisible = host.hand && sharing.not()
            viewBinding.hostVideo.updateZoom(sharing)
            // Resubscribe only when the host's stream changed
            if (this.host?.videoStream != host.videoStream) {
                host.videoStream.subscribe(
                    viewBinding.hostVideo, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                    ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto
                )
                // The first rendered frame is reported for this host, just as the list tiles
                // report theirs.
                viewBinding.hostVideo.getTextureView()?.onFirstFrame { viewModel.onVideoFrame(host) }
            }
            // Stored after subscribing, so the next emission compares against the stream now
            // attached.
            this.host = host
        }
    }

    private fun showLeaveClassDialog() {
        MeetingAlertDialog(
            context = requireContext(),
            titleText = getString(R.string.zoom_leave_modal_title),
            messageText = getString(R.string.zoom_leave_modal_description),
            negativeText = getString(R.string.zoom_class_stay),
            positiveText = getString(R.string.zoom_class_leave),
            onPositiveClick = { startActivity(LearnerHomeActivity.createIntent(requireContext(), false)) }
        ).show()
    }

    private fun observePermissions() {
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed;
        // each combined state of microphone and camera is forwarded to the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            permissionFlow.getMultiplePermissionState(*permissions).collect {
                viewModel.updatePermissionState(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the host stream from the view while stopped; clearing host makes the next host
        // emission subscribe again.
        host?.videoStream?.unSubscribe(viewBinding.hostVideo)
        host = null
    }
}
