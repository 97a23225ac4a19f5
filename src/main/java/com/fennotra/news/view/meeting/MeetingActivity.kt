/*
 * Hosts a video meeting. The video SDK is initialized as soon as a base context is attached.
 * onCreate then requests audio, Bluetooth and camera permissions, keeps the screen on, aligns the
 * local video with the display rotation and starts the meeting navigation graph. The graph's start
 * arguments come from the extras that getIntent writes and that the isGroup, classId and canJoin
 * lookups read back. Rotation is applied again on every configuration change delivered to the
 * activity.
 */
package com.fennotra.news.view.meeting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityMeetingBinding
import com.fennotra.news.mixin.permissionsFlow.registerForPermissionFlowRequestsResult
import com.fennotra.news.mixin.updateDatadogWithMeetingProperties
import com.fennotra.news.view.meeting.join.JoinSessionFragmentArgs
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKInitParams

/**
 * Because videoSdk has a default, Kotlin also emits the no-argument constructor that the platform
 * uses to create the activity.
 */
class MeetingActivity(
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : AppCompatActivity(R.layout.activity_meeting) {

    private val displayManager by lazy { DisplayManagerCompat.getInstance(this) }

    /**
     * BIND attaches to the view already inflated from the layout passed to the superclass, instead
     * of inflating a second one.
     */
    private val viewBinding: ActivityMeetingBinding by viewBinding(CreateMethod.BIND)

    private val navController
        get() = viewBinding.navHostFragment.getFragment<NavHostFragment>().navController

    /**
     * A missing extra counts as a group meeting, and a missing class id becomes an empty string.
     */
    private val isGroup: Boolean get() = intent.getBooleanExtra(ARG_IS_GROUP, true)

    private val classId: String get() = intent.getStringExtra(ARG_CLASS_ID) ?: ""

    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.CAMERA
    )

    private val permissionLauncher = registerForPermissionFlowRequestsResult()

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // This runs after super so that applicationContext resolves, and before onCreate so that
        // the SDK is ready when setCameraRotation calls its video helper.
        videoSdk.initialize(applicationContext, ZoomVideoSDKInitParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askPermissions()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setCameraRotation()

        // The graph is set in code so the start destination receives isGroup, classId and canJoin
        // as arguments.
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.meeting_nav_graph),
            JoinSessionFragmentArgs(isGroup, classId, intent.getBooleanExtra(ARG_CAN_JOIN, true)).toBundle()
        )

        updateDatadogWithMeetingProperties(classId, isGroup)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setCameraRotation()
    }

    private fun setCameraRotation() {
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        // If the default display is unavailable, the video rotation is left unchanged.
        display?.let { videoSdk.videoHelper.rotateMyVideo(it.rotation) }
    }

    private fun askPermissions() {
        permissionLauncher.launch(permissions)
    }

    companion object {

        private const val ARG_IS_GROUP = "is_group"

        private const val ARG_CLASS_ID = "class_id"

        private const val ARG_CAN_JOIN = "canJoin"

        fun getIntent(context: Context, isGroup: Boolean, classId: String, canJoin: Boolean): Intent {
            return Intent(context, MeetingActivity::class.java).apply {
                putExtra(ARG_IS_GROUP, isGroup)
                putExtra(ARG_CLASS_ID, classId)
                putExtra(ARG_CAN_JOIN, canJoin)
            }
        }
    }
}
