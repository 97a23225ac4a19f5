package com.fennotra.news.view.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.fennotra.news.R

/** The thanks after a purchase: for tutoring credits when tutorConversion is set, else for premium. */
class PostConversionDialogFragment : VoxyDialogFragment() {
    @JvmField var tutorConversion = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity())
        .setTitle(R.string.paymentSuccess)
        .setMessage(if (tutorConversion) R.string.postConversionTutoring else R.string.postConversionPremium)
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
