/*
 * Builds each API interface from a RetrofitServiceProvider, choosing a base URL from Vars for each
 * service. Every property is a getter, so each read asks for a Retrofit service again and creates
 * a new proxy. Callers wanting one instance should keep the result. The feedback API alone uses a
 * dedicated Retrofit service instead of a URL.
 */
package com.fennotra.news.api

import com.fennotra.news.datalayer.RetrofitServiceProvider
import com.fennotra.news.datalayer.activityLab.ActivityLabsApi
import com.fennotra.news.datalayer.bookingClass.CalendarApi
import com.fennotra.news.datalayer.classes.ClassesApi
import com.fennotra.news.datalayer.teachers.TeachersApi
import com.fennotra.news.datalayer.translations.TranslationsApi
import com.fennotra.news.mixin.Vars

class VoxyApiProviderImpl(
    private val retrofitServiceProviderImpl: RetrofitServiceProvider
) : VoxyApiProvider {

    override val videoSessionApi: VideoSessionApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.meetingUrl).create(
            VideoSessionApi::class.java
        )

    override val voxyActivitiesApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.activitiesUrl).create(
            VoxyApi::class.java
        )

    /**
     * Uses the provider's separate feedback service, built without a Vars URL.
     */
    override val voxyActivitiesFeedbackApi: VoxyApi
        get() = retrofitServiceProviderImpl.getActivitiesFeedbackRetrofitService().create(VoxyApi::class.java)

    override val voxyResourceApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.resourceUrl).create(
            VoxyApi::class.java
        )

    // Base URL without its last character (the trailing slash)
    override val voxyApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(
            Vars.BASE_URL!!.substring(
                0,
                Vars.BASE_URL!!.length - 1
            )
        ).create(VoxyApi::class.java)

    /**
     * Uses the same trimmed base URL as voxyApi. BASE_URL must be non-null and non-empty, or the
     * !! or the substring end of -1 throws.
     */
    override val teachersApi: TeachersApi
        get() = retrofitServiceProviderImpl.getRetrofitService(
            Vars.BASE_URL!!.substring(
                0,
                Vars.BASE_URL!!.length - 1
            )
        ).create(TeachersApi::class.java)

    override val calendarApi: CalendarApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.bookingClassUrl).create(
            CalendarApi::class.java
        )

    /**
     * Shares the trimmed base URL with voxyApi and teachersApi, so changing that trimming affects
     * all three.
     */
    override val classesApi: ClassesApi
        get() = retrofitServiceProviderImpl.getRetrofitService(
            Vars.BASE_URL!!.substring(
                0,
                Vars.BASE_URL!!.length - 1
            )
        ).create(ClassesApi::class.java)

    /**
     * Uses the same activitiesUrl host as voxyActivitiesApi.
     */
    override val activityLabsApi: ActivityLabsApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.activitiesUrl).create(
            ActivityLabsApi::class.java
        )

    /**
     * Uses the same resourceUrl host as voxyResourceApi.
     */
    override val translationsApi: TranslationsApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.resourceUrl).create(
            TranslationsApi::class.java
        )

}
