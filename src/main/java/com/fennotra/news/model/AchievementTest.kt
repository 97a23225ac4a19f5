package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A unit's test: its questions and the answers given so far (word key to right or wrong). */
class AchievementTest : Serializable {
    @SerializedName("goal_id") var goalId: String? = null
    @SerializedName("questions") private var questionList: List<Question> = ArrayList()
    var answers: HashMap<String, Boolean>? = HashMap()

    val questions: List<Question> get() = questionList
    fun setQuestions(questions: List<Question>) { questionList = questions }
}
