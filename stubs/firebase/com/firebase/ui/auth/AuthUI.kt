// Stand-in for FirebaseUI's AuthUI (a sign-in service, not rebuilt here): its sign-in screen
// (KickoffActivity) signs nobody in by itself and answers cancelled; signing out clears
// FirebaseAuth's user at once.
package com.firebase.ui.auth

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

class AuthUI private constructor() {
    class IdpConfig private constructor(val providerId: String) {
        class GoogleBuilder {
            fun build() = IdpConfig("google.com")
        }
    }

    class SignInIntentBuilder {
        private val intent = Intent().setClassName("com.fennotra.news", KickoffActivity::class.java.name)

        fun setAvailableProviders(providers: List<IdpConfig>) = apply { intent.putExtra("providers", providers.map { it.providerId }.toTypedArray()) }
        fun setTosAndPrivacyPolicyUrls(tosUrl: String, privacyPolicyUrl: String) = apply { intent.putExtra("tos", tosUrl).putExtra("privacy", privacyPolicyUrl) }
        fun build(): Intent = Intent(intent)
    }

    fun signOut(context: android.content.Context): Task<Void> {
        FirebaseAuth.getInstance().currentUser = null
        return Task(null)
    }

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    companion object {
        private val instance = AuthUI()
        @JvmStatic fun getInstance() = instance
    }
}
