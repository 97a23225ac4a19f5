package com.fennotra.news.view.activity

import android.app.ActionBar
import android.app.ProgressDialog
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.model.events.auth.UserRegisterRequestEvent

/** The old sign-up screens' base: the action bar, a please-wait dialog, and the register request. */
abstract class BaseAuthActivity : AbstractVoxyActivity() {
    private var loadingDialog: ProgressDialog? = null

    val supportActionBar: ActionBar? get() = actionBar

    fun showLoadingDialog(message: String) {
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(this, null, message, true)
    }

    /** The phone number is not part of the request. */
    fun register(name: String, email: String, phone: String, password: String, googleToken: String, facebookToken: String, accessCode: String) {
        BusProvider.post(UserRegisterRequestEvent(name, email, password, googleToken, facebookToken, accessCode))
    }
}
