package com.fennotra.news.view.activityLab.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.activities.ActivityCloseDialog
import com.fennotra.news.view.widget.hideSystemBars

/**
 * Represents an activity containing a nav graph to manage
 * the activity lab
 */
abstract class ActivityLabBaseActivity<ViewBindingType: ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> ViewBindingType): AppCompatActivity() {

    private var _binding: ViewBindingType? = null

    /**
     * Throws if read before onCreate assigns _binding, so subclasses must only touch binding after
     * calling super.onCreate.
     */
    val binding: ViewBindingType get() = _binding!!

    /**
     * Represents the Exit dialog
     */
    private var exitConfirmationDialog: ActivityCloseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because setContentView takes its root view.
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)

        /**
         * Keep screen active during learning
         */
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        /**
         * Lock to Portrait Mode
         */
        if (!Utility.isBigDevice) {
            // Only devices that Utility.isBigDevice() reports as small are locked to portrait.
            // Larger ones keep the default orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /**
         * Hide Navigation Bar and Status Bar
         */
        hideSystemBars(this, true)

        // Build Exit Confirmation Dialog
        buildExitConfirmationDialog()

        /**
         * Pressing back button shows pop dialog to confirm
         */
        onBackPressedDispatcher.addCallback(
            this,
            object: OnBackPressedCallback(true) {
                // The callback is always enabled, so back never finishes the activity directly.
                // Leaving only happens through the dialog's yes button, and nothing happens if the
                // dialog is null.
                override fun handleOnBackPressed() {
                    /**
                     * Show dialog asking the user if he really
                     * wants to leave
                     */
                    exitConfirmationDialog?.show()
                }
            }
        )
    }

    override fun onResume() {
        // The system bars are hidden again on every resume, not only in onCreate.
        super.onResume()
        /**
         * Removes Navigation Bar and Status Bar
         */
        hideSystemBars(
            this,
            true
        )
    }

    /**
     * Creates Exit Confirmation Dialog
     */
    private fun buildExitConfirmationDialog() {
        /**
         * Callback to close dialog
         */
        val onNoClick = View.OnClickListener {
            exitConfirmationDialog?.dismiss()
        }

        /**
         * Callback to confirm leaving activity
         */
        val onYesClick = View.OnClickListener {
            // Dismiss dialog, dispose of the dialog
            exitConfirmationDialog?.dismiss()
            // Exit Activity
            finish()
        }

        // Built once per onCreate and reused for every back press.
        exitConfirmationDialog =
            ActivityCloseDialog(
                this,
                R.string.activity_lab_leave_dialog,
                onNoClick,
                R.string.notext,
                onYesClick,
                R.string.yestext,
                R.color.primary_contrast
            )
    }

}
