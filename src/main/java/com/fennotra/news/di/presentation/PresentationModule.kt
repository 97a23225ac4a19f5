/*
 * Combines three feature Koin modules into one list, so all three load together.
 */
package com.fennotra.news.di.presentation

import com.fennotra.news.di.presentation.activityLab.activityLabModule
import com.fennotra.news.di.presentation.classes.classesPresentationModule
import com.fennotra.news.di.presentation.login.loginModule

val presentationModule = classesPresentationModule + activityLabModule + loginModule
