/*
 * Wraps the results list of goals, which is null when absent.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class Goals(
    @SerializedName("results")
    var goals: List<Goal>? = null
)
