package com.fennotra.news.mixin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.fennotra.news.R

/**
 * Host screens mix this in and supply the sign-in providers and a context. A Fragment host gets
 * the result itself; otherwise, if ctx is not an Activity, login shows nothing.
 */
interface LoginProvider {
    val providers: List<AuthUI.IdpConfig>
    val ctx: Context

    /**
     * Call from onActivityResult. Returns a user only for RC_SIGN_IN with RESULT_OK, and null for
     * other request codes, a cancel or a failure.
     */
    fun checkResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ): FirebaseUser? {
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                // currentUser is nullable, so callers still need a null check on success.
                // Successfully signed in
                return FirebaseAuth.getInstance().currentUser
            }
        }

        return null
    }

    fun login() {
        // Signs out first so the picker starts with no session. The intent is launched only once
        // sign-out completes, whether or not it succeeded.
        AuthUI.getInstance().signOut(this.ctx).addOnCompleteListener {
            when (val host: Any = this as? Fragment ?: this.ctx) {
                is Activity -> {
                    host.startActivityForResult(createSignInIntent(this), RC_SIGN_IN)
                }

                is Fragment -> {
                    host.startActivityForResult(createSignInIntent(this), RC_SIGN_IN)
                }
            }
        }
    }

    /**
     * The terms and privacy strings are passed as URLs, so those resources must hold URLs.
     */
    private fun createSignInIntent(provider: LoginProvider): Intent {
        return AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setAvailableProviders(provider.providers)
            .setTosAndPrivacyPolicyUrls(
                provider.ctx.getString(R.string.terms_of_use), provider.ctx.getString(
                    R.string.privacy_policy
                )
            )
            .build()
    }

    companion object {
        /**
         * Shared by login and checkResult, and must not clash with other request codes of the
         * host.
         */
        const val RC_SIGN_IN = 332
    }
}
