package com.fennotra.news.view.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.fennotra.news.R

/** Tells a user whose organization offers no live instruction that the app has nothing for them. */
object NonEnglishLearnerDialog {
    fun showNonEnglishLearnerDialog(activity: Activity, onOk: () -> Unit) {
        AlertDialog.Builder(activity)
                .setMessage(R.string.non_english_learner_dialog_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
                .show()
    }
}
