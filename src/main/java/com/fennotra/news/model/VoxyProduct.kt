/*
 * Holds a product's code, its tutoring credit count (zero when the JSON lacks it) and its price as
 * text, under the keys set by @SerializedName.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoxyProduct : Serializable {
    @SerializedName("product_code")
    var productCode: String? = null

    @SerializedName("tutoring_credits")
    var tutoringCredits = 0

    @SerializedName("price")
    var price: String? = null
}
