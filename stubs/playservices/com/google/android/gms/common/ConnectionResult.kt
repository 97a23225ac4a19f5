// Stand-in for Play services' ConnectionResult (play-services-base): the one code the app reads.
package com.google.android.gms.common

object ConnectionResult {
    const val SUCCESS = 0
}
