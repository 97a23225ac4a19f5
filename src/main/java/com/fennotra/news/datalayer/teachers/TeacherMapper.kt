/*
 * Converts a teacher response into the view's Teacher, showing only the first spoken language.
 */
package com.fennotra.news.datalayer.teachers

import com.fennotra.news.view.classes.teachers.adapter.Teacher

/**
 * With no languages, language is null and the count of -1 is raised to 0; three languages give a
 * count of 2.
 */
fun TeacherResponse.mapToTeacher() = Teacher(
    emailHash = emailHash,
    imageUrl = imageUrl,
    videoUrl = videoUrl,
    name = name,
    expert = expert,
    score = score,
    mentored = mentored,
    profileInfo = profileInfo,
    accent = accent,
    language = spokenLanguages.firstOrNull(),
    additionalLanguagesCount = (spokenLanguages.size - 1).coerceAtLeast(0)
)
