// Stand-in for Datadog Logs (outside code that can't be had here). Sends nothing.
package com.datadog.android.log

class LogsConfiguration private constructor() {
    class Builder {
        fun build() = LogsConfiguration()
    }
}

object Logs {
    var enabled = false
        private set

    fun enable(configuration: LogsConfiguration) { enabled = true }
}
