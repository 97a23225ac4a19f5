/*
 * Serializable Gson model holding full-color and two-color image paths.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImageUrl : Serializable {
    @SerializedName("full_color")
    var fullColor = ""
    @SerializedName("two_color")
    var twoColor = ""
        get() = "http://staticmedia.example/onboarding/$field"
}
