package com.fennotra.news.view.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.fennotra.news.R

/** Tells a returning learner, at the start of the first-use wizard, why it asks again. */
class OldUserDialogFragment : VoxyDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.fue_old_user).setPositiveButton(R.string.forceVpaDismissButton, null).create()
}
