/*
 * Built through newInstance, which stores the title and message in arguments. "Rate now" and
 * "never" both mark the app rated in the cache manager; "rate now" also opens the store listing
 * for this package. "Later" only dismisses, leaving the flag unset.
 */
package com.fennotra.news.view.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennotra.news.AppController
import com.fennotra.news.R

/** Asks for a rating in the store; rating (or declining for good) is remembered, "later" asks again. */
class RateThisAppDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getString(KEY_TITLE))
        .setMessage(requireArguments().getString(KEY_MESSAGE))
        .setPositiveButton(R.string.rate_now) { _, _ ->
            AppController.get().cacheManager.setAppRated(true)
            // The market: scheme needs an app that handles it; if none does, startActivity throws
            // ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
        }
        .setNeutralButton(R.string.rate_later, null)
        .setNegativeButton(R.string.rate_never) { _, _ -> AppController.get().cacheManager.setAppRated(true) }
        .create()

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        // Arguments survive recreation, because the framework rebuilds fragments with the
        // no-argument constructor and restores their arguments.
        fun newInstance(title: String, message: String) = RateThisAppDialog().apply {
            arguments = Bundle().apply { putString(KEY_TITLE, title); putString(KEY_MESSAGE, message) }
        }
    }
}
