package com.fennotra.news.mixin

/**
 * Base URLs and constants. BASE_URL ends in "/"; the stored URL (PersCacheManager.url) replaces
 * it at start. One backend serves every API, so the other base URLs follow BASE_URL.
 */
object Vars {
    private const val BUILT_IN_URL = "https://web.example/"
    @JvmField var BASE_URL: String? = BUILT_IN_URL
    @JvmField var DEFAULT_URL = BUILT_IN_URL
    val meetingUrl: String get() = BASE_URL!!
    val activitiesUrl: String get() = BASE_URL!!
    val resourceUrl: String get() = BASE_URL!!
    val bookingClassUrl: String get() = BASE_URL!!
    const val COPYRIGHT_AP = "Copyright The Associated Press. All rights reserved."
    const val COPYRIGHT_VOXY = "Copyright Fennotra. All rights reserved."
    const val FACEBOOK_AUTH_FAILURE = 1001

    @JvmStatic fun getEventUrl() = "${BASE_URL}event/UserEvent/"

    // The BLC endpoints comm/DataServiceHelper and BlcApiTask call.
    @JvmStatic fun getResetPassword() = "${BASE_URL}blc/reset_password/"
    @JvmStatic fun getBLCLoginString() = "${BASE_URL}blc/login/"
    @JvmStatic fun getBLCPrefs() = "${BASE_URL}blc/prefs/"
    @JvmStatic fun getBLCTrackString() = "${BASE_URL}blc/tracks/"
    @JvmStatic fun getBLCProgress() = "${BASE_URL}blc/progress/"
    @JvmStatic fun getBLCActivityMetadata() = "${BASE_URL}blc/activity_metadata/"
    @JvmStatic fun getBLCActivityComplete() = "${BASE_URL}blc/activity_complete/"
    @JvmStatic fun getBLCTrackTestQuestionComplete() = "${BASE_URL}blc/tracks/<track_id>/test/"
    @JvmStatic fun getBLCAppointmentRead() = "${BASE_URL}blc/appointments/read/"

    // The oldest screens' news API: lessons, the old profile and passport, words, places.
    @JvmStatic fun getNewsUrl() = "${BASE_URL}news/"

    // Outside services the camera and translate screens call; where the stored base URL points at
    // another server (the stand-in), that server answers under the same paths.
    private fun outside(url: String, path: String) = if (BASE_URL == BUILT_IN_URL) url else "$BASE_URL$path"
    @JvmStatic fun getIqEnginesUrl() = outside("https://api.iqengines.com/v1.2/", "iqe/")
    @JvmStatic fun getTranslateUrl() = outside("https://www.googleapis.com/language/translate/v2", "language/translate/v2")

    enum class EActivityType {
        WORDMATCH, VOCABQUIZ, MISSINGWORDS, READING_COMPREHENSION, MEMORYGAME, SENTENCE_MIX, WORDSCRAMBLE,
        AUDIO_MATCH, LISTENINGCOMP, IMAGETAGGER, TIMESTAMPQUIZ, TIMESTAMPQUIZ_ADVANCED, BUBBLEGAME,
        BUBBLEGAMEDEF, VOXYTALKY;

        companion object {
            /** The slug is the lower-case name, e.g. "reading_comprehension"; an unknown slug throws. */
            @JvmStatic fun getTypeForSlug(slug: String?): EActivityType =
                values().first { it.name.equals(slug, ignoreCase = true) }
        }

        /** The slug, as the server and the unit test's question types write it. */
        override fun toString() = name.lowercase()
    }

    /** toString() is the resource type as the server writes it, e.g. "article". */
    enum class EResourceType {
        ARTICLE, MUSIC, IMAGE, POI, VIDEO;

        override fun toString() = name.lowercase()
    }

    /** getVal() is the category id in the lessons table. */
    enum class ELessonCategory(private val id: Int) {
        HEADLINENEWS(1), Business(2), ScienceAndTech(3), Health(4), Sports(5), EntertainmentArtsAndCulture(6);

        fun getVal(): Int = id
    }
}
