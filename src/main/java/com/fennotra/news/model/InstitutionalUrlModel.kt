package com.fennotra.news.model

/** The institutional (SSO) sign-in form URL, kept for the process; empty until fetched or after a failure. */
class InstitutionalUrlModel private constructor() {
    var url: String = ""

    companion object Companion_2 {
        private val instance = InstitutionalUrlModel()

        @JvmStatic fun getInstance() = instance
    }
}
