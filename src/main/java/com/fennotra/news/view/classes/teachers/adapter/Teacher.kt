/*
 * Holds one teacher card's data and derives its visibility flags once at construction, so the view
 * holder branches on these flags rather than on the raw values.
 */
package com.fennotra.news.view.classes.teachers.adapter

data class Teacher(
    val emailHash: String,
    val imageUrl: String,
    val videoUrl: String,
    val name: String,
    val expert: String,
    val score: Float?,
    val mentored: Int?,
    val profileInfo: String,
    val accent: String,
    val language: String?,
    val additionalLanguagesCount: Int
) {
    val shouldShowPlayVideo = videoUrl.isNotEmpty()
    val shouldShowScore = score != null
    val shouldShowMentored = mentored != null
    val shouldShowProfileInfo = profileInfo.isNotEmpty()
    val shouldShowAccentLayout = accent.isNotEmpty()
    /**
     * A null language and an empty language are both treated as absent.
     */
    val shouldShowLanguagesLayout = !language.isNullOrEmpty()
    val shouldShowAdditionalLanguages = additionalLanguagesCount > 0
}
