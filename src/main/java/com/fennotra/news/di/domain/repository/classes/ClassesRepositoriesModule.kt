/*
 * Collects the five class-related Koin modules into one list so they can be loaded together.
 */
package com.fennotra.news.di.domain.repository.classes

val classesRepositoriesModule =
    teachersModule.plus(myClassesModule).plus(bookingClassModule).plus(cancellationClassModule).plus(classesModule)
