/*
 * Exposes Retrofit service interfaces, one per backend area. The video session and resource APIs
 * are nullable here, but the implementation returns non-null values.
 */
package com.fennotra.news.api

import com.fennotra.news.datalayer.activityLab.ActivityLabsApi
import com.fennotra.news.datalayer.bookingClass.CalendarApi
import com.fennotra.news.datalayer.classes.ClassesApi
import com.fennotra.news.datalayer.teachers.TeachersApi
import com.fennotra.news.datalayer.translations.TranslationsApi

interface VoxyApiProvider {
    val videoSessionApi: VideoSessionApi?
    val voxyActivitiesApi: VoxyApi
    val voxyActivitiesFeedbackApi: VoxyApi
    val voxyResourceApi: VoxyApi?
    val voxyApi: VoxyApi
    val teachersApi: TeachersApi
    val calendarApi: CalendarApi
    val classesApi: ClassesApi
    val activityLabsApi: ActivityLabsApi
    val translationsApi : TranslationsApi
}
