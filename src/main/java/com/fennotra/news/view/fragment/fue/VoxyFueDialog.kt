/*
 * Shows a title and message from its arguments with one positive button labelled by setCTA or OK,
 * and forwards its dismissal to the listener from setListener.
 */
package com.fennotra.news.view.fragment.fue

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The first-use wizard's message dialog: a title, a message and one button; its listener hears the dismissal. */
class VoxyFueDialog : DialogFragment() {
    /**
     * Listener and label live only in fields, not in the arguments, so a recreated dialog has
     * neither and falls back to OK with no listener.
     */
    private var listener: DialogInterface.OnDismissListener? = null
    private var cta: String? = null

    fun setListener(listener: DialogInterface.OnDismissListener) {
        this.listener = listener
    }

    fun setCTA(cta: String) {
        this.cta = cta
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getString(KEY_TITLE))
        .setMessage(requireArguments().getString(KEY_MESSAGE))
        .setPositiveButton(cta ?: getString(android.R.string.ok), null)
        .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called however the dialog is closed, including by the button, which has no click
        // listener of its own.
        listener?.onDismiss(dialog)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        fun newInstance(title: String?, message: String) = VoxyFueDialog().apply {
            arguments = Bundle().apply { putString(KEY_TITLE, title); putString(KEY_MESSAGE, message) }
        }
    }
}
