/*
 * Runs a dialog that links the signed-in user's Google account to the app's backend. On creation
 * it asks for the GET_ACCOUNTS permission, and the sign-in button is made visible once that
 * permission is held. A tap on the button starts the LoginProvider sign-in flow, and its outcome
 * comes back through onActivityResult. The resulting Firebase ID token is sent to the server.
 * Every failure path and the success path end in connectionFinished, which logs the outcome to
 * analytics and reports it through VoxyApiHelper.
 */
package com.fennotra.news.view.fragment.tutoring

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.analytics.HitBuilders
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.LoginProvider
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.view.fragment.VoxyDialogFragment

class GoogleConnect: VoxyDialogFragment(), View.OnClickListener, LoginProvider {

    private lateinit var button: View
    private val RC_SIGN_IN = 31
    /**
     * Throws if the fragment is not attached to a context.
     */
    override val ctx: Context
        get() = context!!

    override val providers: List<AuthUI.IdpConfig>
        get() = listOf(AuthUI.IdpConfig.GoogleBuilder().build())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request code 321 must match the branch in onRequestPermissionsResult, which is what
        // reveals the button after a grant.
        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.GET_ACCOUNTS), 321)
        }
    }

    override fun onStart() {
        super.onStart()
        val tracker = AppController.get().tracker
        tracker.send(HitBuilders.EventBuilder().setCategory("User").setAction("Tutoring Sign-in").setLabel("Reached Sign-in prompt").setValue(0).build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.tutoring_google, container, false)
        button = root.findViewById(R.id.button)
        button.setOnClickListener(this)
        // Covers the case where the permission was already granted, so no permission callback will
        // arrive to reveal the button.
        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            button.visibility = View.VISIBLE
        }
        // requestFeature must run before the dialog window gets its content, so the title bar is
        // removed here rather than after the view is returned.
        val window = dialog!!.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)

        return root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode){
            321 -> {
                // The button is revealed only if every requested permission was granted. An empty
                // result array skips this loop, so the button is shown in that case too.
                for(result in grantResults){
                    if(result != PackageManager.PERMISSION_GRANTED)
                        return
                }
                button.visibility = View.VISIBLE
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        // A null user means sign-in did not produce a user, and it is reported as a failure.
        val currentUser = this.checkResult(requestCode, responseCode, intent)
        if (currentUser == null) {
            connectionFinished(false)
        }
        else {
            // Passing false accepts a cached token instead of forcing a refresh from Firebase.
            currentUser
                    .getIdToken(false)
                    .addOnCompleteListener { t ->
                        val token = if (t.isSuccessful) t.result?.token else null
                        // Covers both a failed task and a successful task with no token, so the
                        // server request is only made with a real token.
                        if (token == null) {
                            connectionFinished(false)
                            return@addOnCompleteListener
                        }
                        executeRequest(AppController.get().client.sendGoogleConnect(token),
                            {
                                // The preferences object is modified and then assigned back, so
                                // the setter on AppController receives the changed instance.
                                AppController.get().preferences = AppController.get().preferences.apply { googleId = " " }
                                Toast.makeText(activity, getString(R.string.associationSuccessful), Toast.LENGTH_SHORT).show()
                                connectionFinished(true)
                                // The dialog closes only on success. On failure it stays open so
                                // the user can try again.
                                dismiss()
                            },
                            {
                                connectionFinished(false)
                            })
                    }
        }
    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.button -> this.login()
        }
    }

    /**
     * The fragment's single reporting point for the outcome: one analytics event plus one call to
     * VoxyApiHelper.
     */
    internal fun connectionFinished(success: Boolean) {
        val tracker = AppController.get().tracker
        tracker.send(HitBuilders.EventBuilder().setCategory("User").setAction("Tutoring Sign-in").setLabel(if(success) "Signed in with Google" else "Failed to sign in with Google").setValue(0).build())
        try {
            VoxyApiHelper.fireGoogleConnect(
                    (activity!!.applicationContext as AppController).preferences.userId,
                    success)
        } catch (ignored: NullPointerException) {} // The fragment may already be detached from its activity.
    }

    override fun getFragmentName(): String {
        return "Tutoring - Google"
    }
}
