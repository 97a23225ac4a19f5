/*
 * Wraps the results list of curricula; isNotEmpty is false for both a null list and an empty one.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Curricula() : Serializable {
    @SerializedName("results")
    var curricula: List<Curriculum>? = null

    val isNotEmpty: Boolean
        get() = !curricula.isNullOrEmpty()
}
