/*
 * Data class for a cobranding image URL and colour; the colour defaults to white, #ffffff.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

data class Cobranding(
    @SerializedName("image_url")
    var imageUrl: String = "",
    @SerializedName("color")
    var color: String = "#ffffff",
)
