/*
 * Builds a WebView in code with JavaScript on and loads the URL argument. A 30-second timer starts
 * at creation and restarts at each page start. A finished page cancels the timer and tells the
 * host; if the timer fires first, the host hears of a timeout. The host is reached through an as?
 * cast, so one that is not a WebViewListener gets neither call.
 */
package com.fennotra.news.view.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.activity.WebViewListener

/**
 * Shows the page of "KEY_URL_TO_LOAD" (with the app's user agent unless "USE_VOXY_USER_AGENT" is
 * false) and tells its WebViewListener host when it has loaded, or that it timed out.
 */
class WebViewFragment : Fragment() {
    /**
     * Runs on the main looper, so the timeout reaches the host on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel it.
     */
    private val timeout = Runnable { (activity as? WebViewListener)?.webViewTimeout() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        if (requireArguments().getBoolean("USE_VOXY_USER_AGENT", true)) {
            webView.settings.userAgentString = Utility.getUAString(requireContext())
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Each page start gives the new load the full 30 seconds again.
                handler.removeCallbacks(timeout)
                handler.postDelayed(timeout, TIMEOUT_MILLIS)
            }

            override fun onPageFinished(view: WebView, url: String) {
                handler.removeCallbacks(timeout)
                (activity as? WebViewListener)?.webViewDoneLoading()
            }
        }
        // Armed before loadUrl, so a load that never reaches onPageStarted still times out.
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
        // The URL argument is required; without it, !! throws.
        webView.loadUrl(requireArguments().getString("KEY_URL_TO_LOAD")!!)
        return webView
    }

    override fun onDestroyView() {
        // Stops a pending timeout from reaching the host once the view is gone.
        handler.removeCallbacks(timeout)
        super.onDestroyView()
    }

    companion object {
        private const val TIMEOUT_MILLIS = 30_000L
    }
}
