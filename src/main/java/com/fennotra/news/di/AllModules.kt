package com.fennotra.news.di

import com.fennotra.news.di.data.dataModule
import org.koin.core.module.Module

/** All Modules */
fun getAllModules(): List<Module> = dataModule
