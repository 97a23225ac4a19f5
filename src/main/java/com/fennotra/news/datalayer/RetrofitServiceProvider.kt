package com.fennotra.news.datalayer

import retrofit2.Retrofit

interface RetrofitServiceProvider {
    fun getRetrofitService(baseUrl: String): Retrofit

    /** Retrofit for activity-lab feedback, on activitiesUrl with the slower feedback client. */
    fun getActivitiesFeedbackRetrofitService(): Retrofit
}
