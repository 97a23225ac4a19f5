package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

/**
 * Response holding the institutional SSO form URL.
 */
class InstitutionalS3Response {

    /**
     * Null when the response omits the URL, so callers must check it.
     */
    @SerializedName("sso_form_url")
    var ssoFormUrl: String? = null
}
