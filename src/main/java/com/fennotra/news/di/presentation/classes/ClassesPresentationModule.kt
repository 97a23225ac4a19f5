package com.fennotra.news.di.presentation.classes

/** Describes injected dependencies for the whole package. */
val classesPresentationModule = teachersModule + bookingClassModule + myClassesModule + cancellationClassModule + classesModule
