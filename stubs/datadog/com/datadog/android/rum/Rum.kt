// Stand-in for Datadog RUM (outside code that can't be had here). Sends nothing.
package com.datadog.android.rum

class RumConfiguration private constructor(val applicationId: String, val sessionSampleRate: Float) {
    class Builder(private val applicationId: String) {
        private var sampleRate = 100F
        fun setSessionSampleRate(rate: Float) = apply { sampleRate = rate }
        /**
         * Ignored here, unlike the SDK, which records background events when enabled.
         */
        fun trackBackgroundEvents(enabled: Boolean) = this
        fun trackLongTasks() = this
        fun build() = RumConfiguration(applicationId, sampleRate)
    }
}

object Rum {
    var configuration: RumConfiguration? = null
        private set

    fun enable(configuration: RumConfiguration) { this.configuration = configuration }
}
