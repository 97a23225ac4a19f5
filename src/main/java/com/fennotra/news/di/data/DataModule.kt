package com.fennotra.news.di.data

import org.koin.core.module.Module

/** Data module */
val dataModule: List<Module> = networkModule + preferencesModule
