package com.fennotra.news.view.activity

import android.app.ActionBar
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.model.events.auth.UserRegisterRequestEvent
import com.fennotra.news.model.events.auth.UserRegisterResponseEvent
import com.fennotra.news.view.login.SplashActivity
import com.squareup.otto.Subscribe
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Base of the older sign-up screen. register() asks the server to create the account (AuthService
 * answers on the bus); a created account is signed in as the current login does (token and user),
 * then the first-use wizard follows while the server says it is pending, else the splash routes
 * the user. A refusal shows the server's reason. It stands on the oldest screens' base, whose menu
 * the sign-up screen gets, with the platform action bar and a please-wait dialog.
 */
abstract class BaseAuthActivity : AbstractVoxyActivity() {
    private var email = ""
    private var password = ""
    private var loadingDialog: ProgressDialog? = null
    private val scope = MainScope()

    val supportActionBar: ActionBar? get() = actionBar

    fun showLoadingDialog(message: String) {
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(this, null, message, true)
    }

    fun hideLoadingDialog() = loadingDialog?.dismiss()

    /** Otto finds subscribers only on the registered object's own class, so this one is registered. */
    private val registerAnswer = object {
        @Subscribe fun onUserRegisterResponse(event: UserRegisterResponseEvent) = onRegistered(event)
    }

    fun register(name: String, email: String, phone: String, password: String, facebookToken: String, googleToken: String, accessCode: String) {
        this.email = email
        this.password = password
        BusProvider.post(UserRegisterRequestEvent(name, email, password, googleToken, facebookToken, accessCode))
    }

    private fun onRegistered(event: UserRegisterResponseEvent) {
        if (!event.isSuccess) {
            hideLoadingDialog()
            Toast.makeText(this, event.errorMessage, Toast.LENGTH_LONG).show()
            return
        }
        scope.launch {
            val signedIn = runCatching { Interactors.client.login(email, password) }.onSuccess {
                val cache = CacheManager.getInstance()
                cache.userToken = it.token
                cache.features = it.features
                cache.user = it.user
                UserInteractor.recreate()
            }
            hideLoadingDialog()
            startActivity(Intent(this@BaseAuthActivity, if (event.isGoToFue && signedIn.isSuccess) FueActivity::class.java else SplashActivity::class.java))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(registerAnswer)
    }

    override fun onPause() {
        BusProvider.unregister(registerAnswer)
        super.onPause()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
