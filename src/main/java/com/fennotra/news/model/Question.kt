package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

/**
 * One question of a unit test: a resource of its own that tests one word ([string], keyed by
 * [stringKey]) through the activities in [activitySequence]; its body is [paragraph].
 */
class Question : VoxyResource() {
    var paragraph: String? = null
    var string: VoxyString? = null
    @SerializedName("string_key") var stringKey: String = ""
    @SerializedName("activity_sequence") var activitySequence: List<String> = ArrayList()
}
