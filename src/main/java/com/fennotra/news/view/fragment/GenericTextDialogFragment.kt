package com.fennotra.news.view.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennotra.news.R

/** A dialog with the title and message of its arguments and an OK button. */
class GenericTextDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getString(KEY_TITLE))
        .setMessage(requireArguments().getString(KEY_MESSAGE))
        .setPositiveButton(R.string.ok, null)
        .create()

    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
    }
}
