/*
 * Koin module that builds the login view model from two graph dependencies.
 */
package com.fennotra.news.di.presentation.login

import com.fennotra.news.view.login.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginModule = module {
    viewModel { LoginViewModel(get(), get()) }
}
