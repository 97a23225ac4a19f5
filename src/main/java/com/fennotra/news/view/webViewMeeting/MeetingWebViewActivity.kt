/*
 * Shows a meeting page in a WebView with JavaScript, DOM storage and autoplay turned on, and asks
 * at runtime for any microphone, camera and audio-settings permissions not yet held. The join URL
 * comes in an extra built by createIntent, and the same URL sets the only origin whose in-page
 * camera or microphone requests are granted. The screen closes through finishAndPopUp, reached
 * either from the back callback once the page has no history left or from the page sending the
 * exit event through the Android bridge.
 */
package com.fennotra.news.view.webViewMeeting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.hasPermissionsGranted
import com.fennotra.news.view.learnerHome.LearnerHomeActivity

//! Activity that renders the meeting in a web view

class MeetingWebViewActivity : AppCompatActivity() {

    companion object {
        const val KEY_MEETING_URL = "meeting_join_url"
        const val PERMISSIONS_REQUEST_CODE = 321
        const val exitClassEvent = "web-view:exit-class"

        fun newInstance(context: Context): Intent = Intent(context, MeetingWebViewActivity::class.java)

        fun createIntent(
            context: Context,
            joinUrl: String,
        ): Intent = Intent(context, MeetingWebViewActivity::class.java).apply {
            val url = "$joinUrl?token=${Interactors.cacheManager.getUserToken()}&userId=${UserInteractor.getId()}"
            this.putExtras(Bundle().apply { this.putString(KEY_MEETING_URL, url) })
        }
    }

    private lateinit var webView: WebView

    /**
     * Created disabled and enabled only at the end of onCreate, after webView has been assigned.
     */
    private val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Back first walks the page history; only when that history is empty is the view
            // destroyed and the screen closed.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webView.destroy()
                finishAndPopUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_web_view)

        webView = findViewById(R.id.web_view)
        webView.webViewClient = WebViewClient() // Set WebViewClient to handle links
        webView.webChromeClient = MeetingWebChromeClient(intent.getStringExtra(KEY_MEETING_URL)) // Set WebChromeClient for permissions

        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true // Enable JS for the WebView
        webSettings.domStorageEnabled = true // Enable DOM storage
        webSettings.mediaPlaybackRequiresUserGesture = false // Allow auto playing

        // The page reaches JSInterface as window.Android, for example by calling Android.shareData
        // with the exit event string.
        webView.addJavascriptInterface(JSInterface(this), "Android")

        // When the extra is missing, as with an intent from newInstance, nothing is loaded and the
        // view stays blank.
        intent.getStringExtra(KEY_MEETING_URL)?.let { webView.loadUrl(it) } // Load the url

        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS)

        // Each permission is checked on its own, so only the missing ones are requested.
        val missing = permissions.filter { !hasPermissionsGranted(this, arrayOf(it)) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }


        onBackPressedDispatcher.addCallback(this, callback)
        callback.isEnabled = true
    }

    private fun finishAndPopUp() {
        finish()
        startActivity(LearnerHomeActivity.createIntent(this, false))
    }

    private class MeetingWebChromeClient(meetingUrl: String?) : WebChromeClient() {
        private val meetingOrigin: Uri? = meetingUrl?.let { Uri.parse(it) }

        override fun onPermissionRequest(request: PermissionRequest) {
            if (isMeetingOrigin(request.origin)) {
                request.grant(request.resources) // Grant all requested permissions to the meeting page
            } else {
                request.deny()
            }
        }

        private fun isMeetingOrigin(origin: Uri?): Boolean {
            val expected = meetingOrigin ?: return false
            // No origin can match when the join URL was absent or has no host.
            if (origin == null || expected.host == null) return false
            return origin.scheme.equals(expected.scheme, ignoreCase = true) &&
                origin.host.equals(expected.host, ignoreCase = true) &&
                origin.port == expected.port
        }
    }

    // Create an interface class to handle JavaScript events
    private class JSInterface(private val activity: MeetingWebViewActivity) {
        @JavascriptInterface
        fun shareData(data: String) {
            when(data) {
                // Any other string from the page is ignored.
                exitClassEvent -> activity.finishAndPopUp()
            }
        }
    }

}
