package com.fennotra.news.model

/** An error body with a code: 1 invalid redemption, 2 duplicate redemption. */
class StandardError {
    @JvmField var error_code: Int = 0
}
