/*
 * Interest entry with text, an image URL and a key, all defaulting to empty.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class FueInterestElement {

    var text: String = ""

    @SerializedName("image_url")
    var imageUrl: String = ""

    var key: String = ""

}
