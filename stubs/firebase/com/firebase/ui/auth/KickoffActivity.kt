// Stand-in for FirebaseUI's sign-in screen: nobody signs in here, so it answers cancelled.
package com.firebase.ui.auth

import android.app.Activity
import android.os.Bundle

class KickoffActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
