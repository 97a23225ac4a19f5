/*
 * Serializable Gson wrapper that maps image_url to a nested image set.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImageUrls : Serializable {
    @SerializedName("image_url")
    var imageUrl = ImageUrlSet()
}
