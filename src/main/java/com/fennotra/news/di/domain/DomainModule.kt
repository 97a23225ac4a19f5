/*
 * Gathers the Koin modules that bind repositories into one list, joining the classes,
 * translations, activity lab and user modules with plus.
 */
package com.fennotra.news.di.domain

import com.fennotra.news.di.domain.repository.activityLab.activityLabModule
import com.fennotra.news.di.domain.repository.classes.classesRepositoriesModule
import com.fennotra.news.di.domain.repository.translationsModule
import com.fennotra.news.di.domain.repository.user.userModule
import org.koin.core.module.Module

/**
 * The list follows the order of the terms.
 */
val domainModule: List<Module> = classesRepositoriesModule +
    translationsModule +
    activityLabModule +
    userModule
