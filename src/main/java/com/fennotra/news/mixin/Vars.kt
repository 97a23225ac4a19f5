package com.fennotra.news.mixin

/**
 * Base URLs and constants. BASE_URL ends in "/"; the stored URL (PersCacheManager.url) replaces
 * it at start. One backend serves every API, so the other base URLs follow BASE_URL.
 */
object Vars {
    @JvmField var BASE_URL: String? = "https://web.example/"
    @JvmField var DEFAULT_URL = "https://web.example/"
    val meetingUrl: String get() = BASE_URL!!
    val activitiesUrl: String get() = BASE_URL!!
    val resourceUrl: String get() = BASE_URL!!
    val bookingClassUrl: String get() = BASE_URL!!
    const val COPYRIGHT_AP = "Copyright The Associated Press. All rights reserved."
    const val COPYRIGHT_VOXY = "Copyright Fennotra. All rights reserved."
    const val FACEBOOK_AUTH_FAILURE = 1001

    @JvmStatic fun getEventUrl() = "${BASE_URL}event/UserEvent/"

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
