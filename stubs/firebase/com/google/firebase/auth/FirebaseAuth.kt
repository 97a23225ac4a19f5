// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): it holds the signed-in user,
// which only a sign-in sets (none happens by itself: see AuthUI), and the user's ID token.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance() = instance
    }
}

class FirebaseUser(val uid: String, private val idToken: String) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Task(GetTokenResult(idToken))
}

class GetTokenResult(val token: String?)
