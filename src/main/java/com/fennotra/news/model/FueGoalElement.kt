/*
 * Goal entry with text, an id and image URLs; imageUrls starts non-null.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class FueGoalElement {

    var text: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("image_urls")
    var imageUrls: ImageUrls = ImageUrls()

}
