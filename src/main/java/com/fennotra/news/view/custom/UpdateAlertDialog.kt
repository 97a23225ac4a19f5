package com.fennotra.news.view.custom

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fennotra.news.R

/** Asks the user to update the app: [onUpdate] opens the store, [onClose] leaves. It can't be dismissed otherwise. */
class UpdateAlertDialog(context: Context, onClose: () -> Unit, onUpdate: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(R.string.update_dialog_title)
        setMessage(context.getString(R.string.update_dialog_message))
        setCancelable(false)
        setButton(BUTTON_NEGATIVE, context.getString(R.string.update_dialog_close)) { _, _ -> onClose() }
        setButton(BUTTON_POSITIVE, context.getString(R.string.update_dialog_update)) { _, _ -> onUpdate() }
    }
}
