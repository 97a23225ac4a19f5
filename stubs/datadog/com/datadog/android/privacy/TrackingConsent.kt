// Stand-in for the Datadog SDK tracking consent (outside code that can't be had here).
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED }
