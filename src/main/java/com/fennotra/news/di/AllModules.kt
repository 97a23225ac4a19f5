package com.fennotra.news.di

import com.fennotra.news.di.data.dataModule
import com.fennotra.news.di.domain.domainModule
import com.fennotra.news.di.presentation.login.loginModule
import com.fennotra.news.di.presentation.presentationModule
import org.koin.core.module.Module

/** All Modules */
@get:JvmName("allModules")
val allModules: List<Module> = dataModule + domainModule + presentationModule + loginModule

/** What AppController loads. */
fun getAllModules(): List<Module> = allModules
