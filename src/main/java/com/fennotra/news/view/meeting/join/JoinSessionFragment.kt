/*
 * Runs the screen shown before joining a video class, where the learner checks camera and
 * microphone access. Permission changes and button taps go into the view model, and the screen is
 * redrawn from the view model's flows: setup visibility, exit messages, loading, session details,
 * the camera canvas and the overall UI state. The view model is built from navigation arguments
 * and two repositories that are resolved with the activity as owner. Joining navigates to the
 * session screen, either straight away or after a warning dialog. The camera view is unsubscribed
 * whenever the fragment stops.
 */
package com.fennotra.news.view.meeting.join

import android.Manifest
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentJoinSessionBinding
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.fromHTML
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.onFirstFrame
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.mixin.permissionsFlow.registerForPermissionFlowRequestsResult
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.meeting.factory.JoinSessionViewModelFactory
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.session.MeetingAlertDialog
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoCanvas
import us.zoom.sdk.ZoomVideoSDKVideoResolution

/**
 * The constructor parameters let the camera canvas and repositories be replaced. By default, the
 * canvas comes from the SDK's current session for the local user, and each repository is looked up
 * in a ViewModelProvider for whichever owner is passed in.
 */
class JoinSessionFragment(
    private val getCameraStream: () -> ZoomVideoSDKVideoCanvas =
        { ZoomVideoSDK.getInstance().session.mySelf.videoCanvas },
    private val getSessionRepository: (ViewModelStoreOwner) -> SessionRepository =
        { ViewModelProvider(it)[SessionRepository::class.java] },
    private val getSetupRepository: (ViewModelStoreOwner) -> SetupRepository =
        { ViewModelProvider(it)[SetupRepository::class.java] },
) : Fragment(R.layout.fragment_join_session) {

    // BIND attaches to the view that the layout-id constructor already inflated, so onCreateView
    // must keep calling super.
    private val viewBinding: FragmentJoinSessionBinding by viewBinding(CreateMethod.BIND)

    private val navArgs: JoinSessionFragmentArgs by navArgs()

    // Built lazily on first access. It needs an attached activity, because both repositories are
    // requested with the activity as owner, so every fragment of that activity shares the same
    // repository instances.
    internal val viewModel: JoinSessionViewModel by viewModels {
        JoinSessionViewModelFactory(
            getSessionRepository(requireActivity()),
            getSetupRepository(requireActivity()),
            navArgs.classId,
            navArgs.canJoin,
            navArgs.isGroup
        )
    }

    // Both permissions are requested and observed as one group. The camera and microphone flags in
    // uiState are derived from that combined state.
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    private val permissionFlow = PermissionFlow.getInstance()

    // Each call to askPermissions launches this with the same two permissions.
    private val permissionLauncher = registerForPermissionFlowRequestsResult()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This screen is always shown in the light theme
        (activity as AppCompatActivity).delegate.localNightMode = MODE_NIGHT_NO
        // Calling super inflates R.layout.fragment_join_session, which the viewBinding delegate
        // then binds to.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePermissions()
        // A non-opaque texture lets views behind the video area show through until frames arrive.
        viewBinding.joinSessionContainer.video.getTextureView()?.isOpaque = false

        viewBinding.joinSessionContainer.run {
            // Taps only forward to the view model. The button appearance changes only when uiState
            // emits again.
            microphone.setOnClickListener { viewModel.toggleMicrophoneState() }
            camera.setOnClickListener { viewModel.toggleCameraState() }
            blur.setOnClickListener { viewModel.toggleBlurState() }
        }

        viewModel
            .setupVisibility
            .observeFlow(viewLifecycleOwner) { visible ->
                viewBinding
                    .joinSessionContainer
                    .setup
                    .isVisible = visible
            }

        // Like the others, this is tied to the view's lifecycle. Each value
        // is shown as a toast, then the screen is left via back navigation.
        viewModel
            .exit
            .observeFlow(viewLifecycleOwner) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

        viewModel
            .loading
            .observeFlow(viewLifecycleOwner) { visible ->
                viewBinding
                    .progress
                    .root
                    .isVisible = visible
                // The progress view and the join container are always shown in opposite states.
                viewBinding
                    .joinSessionContainer
                    .root
                    .isVisible = !visible
            }

        // Duration is a pair filling two placeholders of a string that is parsed as HTML.
        viewModel
            .session
            .observeFlow(viewLifecycleOwner) { preview ->
                viewBinding
                    .joinSessionContainer
                    .duration
                    .text = fromHTML(
                    getString(
                        R.string.zoom_preview_class_time,
                        preview.duration.first,
                        preview.duration.second
                    )
                )

                viewBinding
                    .joinSessionContainer
                    .user
                    .text = getString(R.string.zoom_preview_ready_to_join_ios, preview.userName)

                // The label is chosen by the navigation argument isGroup, not by anything in the
                // preview.
                viewBinding
                    .joinSessionContainer
                    .teacher
                    .text = getString(
                    if (navArgs.isGroup) R.string.group_class_with
                    else R.string.private_classes_private_class_with_teacher_name,
                    preview.teacherName
                )

                viewBinding
                    .joinSessionContainer
                    .initials
                    .text = preview.userInitials
            }

        viewModel
            .cameraPreview
            .observeFlow(viewLifecycleOwner) { canvas ->
                viewBinding
                    .joinSessionContainer
                    .video
                    .getTextureView()
                    ?.isVisible = canvas != null
                // A non-null canvas is attached to the video view with pan-and-scan and automatic
                // resolution. When the first frame is drawn, the view model is notified.
                if (canvas != null) {
                    canvas.subscribe(
                        viewBinding.joinSessionContainer.video,
                        ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                        ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto
                    )
                    viewBinding.joinSessionContainer.video.getTextureView()?.onFirstFrame {
                        viewModel.onVideoFrame()
                    }
                } else {
                    // With no canvas emitted, the release uses getCameraStream instead. The call
                    // is posted, so it runs after the current main-thread work.
                    requireView().post {
                        getCameraStream.invoke().unSubscribe(viewBinding.joinSessionContainer.video)
                    }
                }
            }

        viewModel
            .uiState
            .observeFlow(viewLifecycleOwner) { state ->
                showErrorLayout(
                    state.warningTitleRes,
                    state.warningDescriptionRes,
                    state.warningErrorButtonRes,
                    state.permissionsRationale,
                    state.canJoin,
                    state.warningBackgroundRes,
                    state.warningIcColor
                )
                viewBinding
                    .joinSessionContainer
                    .run {
                        // The camera button is centred while the camera is usable and moved to the
                        // end otherwise. At the same time the blur button is hidden.
                        camera.layoutParams =
                            (camera.layoutParams as FrameLayout.LayoutParams)
                                .apply {
                                    gravity =
                                        if (state.cameraEnabled) Gravity.CENTER_HORIZONTAL
                                        else Gravity.END
                                }
                        camera.isEnabled = state.cameraEnabled
                        camera.isSelected = state.cameraSelected

                        microphone.isEnabled = state.microphoneEnabled
                        microphone.isSelected = state.microphoneSelected

                        blur.isVisible = state.cameraEnabled
                        blur.isSelected = state.blurSelected

                        cameraBackground.isVisible = state.showCameraBackground
                        loading.root.isVisible = state.showLoading

                        // For example, with the camera disabled and the microphone enabled, the
                        // error layout and the camera warning icon show, while the user label and
                        // the microphone warning icon stay hidden.
                        connectionErrorLayout.root.isVisible =
                            !state.cameraEnabled || !state.microphoneEnabled
                        user.isVisible = state.cameraEnabled && state.microphoneEnabled
                        cameraWarningIc.isVisible = !state.cameraEnabled
                        microphoneWarningIc.isVisible = !state.microphoneEnabled

                        // The listener is replaced on every emission, so a tap always acts on the
                        // latest state. When either device is disabled, a tap opens the warning
                        // dialog instead of navigating, and that dialog still lets the user join.
                        joinMeeting.setOnClickListener {
                            if (state.cameraEnabled && state.microphoneEnabled)
                                findNavController().navigate(
                                    JoinSessionFragmentDirections.toSessionFragment(
                                        isGroup = navArgs.isGroup,
                                        classId = navArgs.classId
                                    )
                                )
                            else
                                showWarningDialog(state.alertTitleRes)
                        }
                    }
            }

    }

    // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed.
    // While the view exists it keeps collecting, even when the fragment is stopped, and passes
    // every permission state to the view model.
    private fun observePermissions() {
        viewLifecycleOwner.lifecycleScope.launch {
            permissionFlow.getMultiplePermissionState(*permissions).collect { state ->
                viewModel.updatePermissionState(state)
            }
        }
    }

    // Each argument comes straight from a field of uiState.
    private fun showErrorLayout(
        titleRes: Int?,
        descriptionRes: Int?,
        buttonTextRes: Int,
        permissionsRationale: Boolean,
        canJoinClass: Boolean,
        errorLayoutBackgroundRes: Int?,
        warningIcColor: Int
    ) {
        viewBinding.joinSessionContainer.connectionErrorLayout.run {
            // A null resource clears the text instead of leaving the previous message.
            problemTitle.text = titleRes?.let(::getString)
            problemDescription.text = descriptionRes?.let {
                // The description string takes the capitalised app name as its first format
                // argument.
                getString(it, getString(R.string.app_name).capitalize())
            }
            icon.setColorFilter(
                ContextCompat.getColor(requireContext(), warningIcColor),
                PorterDuff.Mode.SRC_IN
            )
            // A null background becomes resource 0, which removes the background.
            root.setBackgroundResource(errorLayoutBackgroundRes ?: 0)
            problemButton.text = getString(buttonTextRes)
            problemButton.setOnClickListener {
                // Three outcomes are possible. If joining is not allowed, the learner home
                // activity opens. If a rationale applies, the permission request runs again.
                // Otherwise the system settings open, for example after the user has permanently
                // denied access.
                if (!canJoinClass) {
                    startActivity(
                        LearnerHomeActivity.createIntent(
                            requireContext(), false
                        )
                    )
                } else {
                    if (permissionsRationale) {
                        askPermissions()
                    } else {
                        openSystemSettings()
                    }
                }
            }
        }
    }

    private fun openSystemSettings() {
        // The "package" URI points the settings page at this app's own details screen.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        intent.data =
            Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    private fun askPermissions() {
        permissionLauncher.launch(permissions)
    }

    // A null title shows as an empty string. The positive button goes to the same destination as a
    // direct join.
    private fun showWarningDialog(title: Int?) {
        MeetingAlertDialog(
            context = requireContext(),
            titleText = title?.let(::getString).orEmpty(),
            messageText = getString(R.string.zoom_warning_alert_description),
            negativeText = getString(R.string.dismiss),
            positiveText = getString(R.string.zoom_warning_alert_join),
            onPositiveClick = {
                findNavController().navigate(
                    JoinSessionFragmentDirections.toSessionFragment(
                        isGroup = navArgs.isGroup,
                        classId = navArgs.classId
                    )
                )
            }
        ).show()
    }

    // The view still exists at onStop, so the binding is valid here. The local canvas is released
    // from the video view every time the fragment stops.
    override fun onStop() {
        super.onStop()
        getCameraStream.invoke().unSubscribe(viewBinding.joinSessionContainer.video)
    }

}
