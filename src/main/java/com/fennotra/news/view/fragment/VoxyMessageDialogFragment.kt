/*
 * newInstance puts the title, message and positive label in arguments. The listener and the
 * negative label are plain fields set through setters. Because they are not in arguments, an
 * instance recreated by the framework starts with both null. It then shows no negative button, and
 * neither button reports anything.
 */
package com.fennotra.news.view.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

/**
 * A message with a positive and, once set, a negative button; the listener hears which one closed
 * it.
 */
class VoxyMessageDialogFragment : VoxyDialogFragment() {
    interface DialogFinishedListener {
        fun onDialogPositive()
        fun onDialogNegative()
    }

    /**
     * Null until setListener; the buttons call it only when set.
     */
    private var listener: DialogFinishedListener? = null
    private var negativeCTA: String? = null

    fun setListener(listener: DialogFinishedListener) {
        this.listener = listener
    }

    fun setNegativeCTA(negativeCTA: String) {
        this.negativeCTA = negativeCTA
    }

    /**
     * Reads negativeCTA while building the dialog, so setNegativeCTA must be called before the
     * dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireActivity())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> listener?.onDialogPositive() }
            .apply { negativeCTA?.let { setNegativeButton(it) { _, _ -> listener?.onDialogNegative() } } }
            .create()
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_POSITIVE = "KEY_POSITIVE"

        @JvmStatic
        fun newInstance(title: String, message: String, positiveCTA: String) = VoxyMessageDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putString(KEY_POSITIVE, positiveCTA)
            }
        }
    }
}
