/*
 * Registers the shared instructions-preferences object from its getInstance() as a Koin singleton.
 */
package com.fennotra.news.di.data

import com.fennotra.news.datalayer.activityLab.instructions.ShowInstructionsPreferences
import org.koin.core.module.Module
import org.koin.dsl.module

val preferencesModule: Module = module {
    single { ShowInstructionsPreferences.getInstance() }
}
