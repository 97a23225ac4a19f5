/*
 * Gson model holding a single URL read from the ralnoren_url field.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class GroupClassResponce {
    @SerializedName("ralnoren_url")
    val url = ""
}
