// Stand-in for the Datadog SDK configuration (outside code that can't be had here).
package com.datadog.android.core.configuration

class Configuration private constructor(val clientToken: String, val env: String, val variant: String) {
    class Builder(private val clientToken: String, private val env: String, private val variant: String) {
        fun build() = Configuration(clientToken, env, variant)
    }
}
