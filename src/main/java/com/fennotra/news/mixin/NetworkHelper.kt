/*
 * Keeps a process-wide online flag: subscribeOnNetworkChanges seeds it from the active network,
 * then lets default-network callbacks flip it and post InternetStateChanged on RxBus after each
 * change, so the flag reads false until that call.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.fennotra.news.AppController
import com.fennotra.news.model.InternetStateChanged

/** Tracks whether the device has a network, from the default-network callbacks. */
object NetworkHelper {
    /**
     * Volatile because the callbacks may write it on a thread other than the readers'.
     */
    @Volatile
    var isOnline = false
        private set

    /**
     * The property getter already takes the JVM name isOnline(), so this function is renamed to
     * avoid the clash.
     */
    @JvmName("isOnlineNow")
    fun isOnline() = isOnline

    fun subscribeOnNetworkChanges() {
        val cm = AppController.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        isOnline = cm.activeNetwork != null
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { isOnline = true; RxBus.post(InternetStateChanged) }
            override fun onLost(network: Network) { isOnline = false; RxBus.post(InternetStateChanged) }
        })
    }
}
