/*
 * Base fragment that reports each screen and manages event subscriptions. On every start it sends
 * an analytics screen view and a page-view event, both named by getFragmentName. It registers with
 * BusProvider in onResume and unregisters in onPause, so @Subscribe handlers in subclasses fire
 * only while the fragment is resumed. The Rx subscriber lives until onDestroy, and the
 * loading-dialog helpers forward to a host that must be an ActionBarFragmentActivity.
 */
package com.fennotra.news.view.fragment

import android.util.Log

import androidx.fragment.app.Fragment
import com.fennotra.news.view.activity.ActionBarFragmentActivity

import com.google.android.gms.analytics.HitBuilders
import com.fennotra.news.AppController
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.RxBusSubscriber
import com.fennotra.news.model.UserEventPageView

open class VoxyFragment : Fragment() {
    /**
     * Subclasses add Rx subscriptions here; they are all released together in onDestroy.
     */
    protected var bus: RxBusSubscriber = RxBusSubscriber()

    /**
     * Trims the package, then any outer-class prefix, then every "Fragment":
     * "com.x.UnitCatalogFragment" becomes "UnitCatalog", and "Outer$InnerFragment" becomes
     * "Inner".
     */
    open fun getFragmentName(): String {
        var className = javaClass.name
        className = className.substring(className.lastIndexOf(".") + 1)
        className = className.substring(className.lastIndexOf("$") + 1)
        return className.replace("Fragment", "")
    }

    override fun onStart() {
        super.onStart()

        val className = getFragmentName()
        val tracker = AppController.get().tracker
        tracker.setScreenName(className)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
        // Requires an attached activity, which onStart provides.
        VoxyApiHelper.firePageViewEvent(UserEventPageView(activity!!, className))
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        Log.d("navigation", javaClass.simpleName + " fragment onResume")
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume so the bus drops this fragment while paused.
        BusProvider.unregister(this)
    }

    override fun onDestroy() {
        bus.unsubscribe()
        super.onDestroy()
    }
    // The host's loading dialog (the older screens' base activity holds it).
    fun showLoadingDialog(msg: String) = (activity as ActionBarFragmentActivity).showLoadingDialog(msg)
    fun hideLoadingDialog() = (activity as ActionBarFragmentActivity).hideLoadingDialog()
}
