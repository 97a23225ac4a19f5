package com.fennotra.news.di

import com.fennotra.news.di.data.dataModule
import com.fennotra.news.di.presentation.login.loginModule
import org.koin.core.module.Module

/** All Modules */
fun getAllModules(): List<Module> = dataModule + loginModule
