package com.fennotra.news.view.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fennotra.news.AppController
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.view.login.SplashActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** Base of the current screens: app access, logout, the VPA, deep links, and the logout event. */
open class VoxyActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A LogoutEvent (posted for expired users) logs out and returns to login through the splash.
        disposables.add(RxBus.events(LogoutEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { appController().onUnauthorized() })
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun appController(): AppController = AppController.get()

    fun logout() = appController().logout()

    fun startVpa() = startActivity(VpaActivity.newInstance(this))

    /** Logged in: [block] handles the link. Otherwise the link waits in AppController.deepLink while the splash leads to login. */
    fun processDeepLink(uri: Uri?, block: (Uri) -> Unit) {
        if (uri == null) return
        if (UserInteractor.isLoggedIn) {
            block(uri)
        } else {
            appController().deepLink = uri.toString()
            startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
    }
}
