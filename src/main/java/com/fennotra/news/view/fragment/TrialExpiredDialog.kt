/*
 * Carries the title, message and call-to-action label in arguments. The positive button starts
 * UpgradeActivity; "not now" just dismisses.
 */
package com.fennotra.news.view.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.fennotra.news.R
import com.fennotra.news.view.activity.UpgradeActivity

/** Tells a learner whose trial has ended that lessons need an upgrade; its call to action opens the upgrade screen. */
class TrialExpiredDialog() : VoxyDialogFragment() {

    /**
     * Writes the texts into arguments, not fields, so an instance the framework recreates through
     * the empty primary constructor still finds them.
     */
    constructor(title: String, message: String, cta: String) : this() {
        arguments = bundleOf(KEY_TITLE to title, KEY_MESSAGE to message, KEY_CTA to cta)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getString(KEY_TITLE))
        .setMessage(requireArguments().getString(KEY_MESSAGE))
        .setPositiveButton(requireArguments().getString(KEY_CTA)) { _, _ -> startActivity(Intent(requireContext(), UpgradeActivity::class.java)) }
        .setNegativeButton(R.string.notNow, null)
        .create()

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_CTA = "KEY_CTA"

        // Same as calling the three-argument constructor directly.
        fun newInstance(title: String, message: String, cta: String) = TrialExpiredDialog(title, message, cta)
    }
}
