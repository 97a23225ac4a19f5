package com.fennotra.news.datalayer.teachers

import com.fennotra.news.view.classes.teachers.adapter.Teacher

/**
 * The first spoken language is primary; three languages give one primary and two secondary.
 */
fun TeacherResponse.mapToTeacher() = Teacher(
    id = emailHash,
    photo = imageUrl,
    video = videoUrl,
    name = name,
    description = expert,
    rank = score,
    isMentor = mentored,
    fullDescription = profileInfo,
    country = accent,
    language = spokenLanguages.firstOrNull(),
    secondaryLanguagesCount = spokenLanguages.size - 1
)
