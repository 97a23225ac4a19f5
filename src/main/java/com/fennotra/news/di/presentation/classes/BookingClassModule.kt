/*
 * Registers seven view model definitions with Koin. Each get() finds a constructor argument by the
 * parameter's type when the view model is first requested, not at startup. A dependency that no
 * loaded module declares therefore fails only when that screen's view model is created.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.BookingClassViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation.BookingConfirmationViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingResult.BookingResultViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryViewModel
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.ChooseClassFocusViewModel
import com.fennotra.news.view.classes.bookingClassFlow.classFocus.ClassFocusViewModel
import com.fennotra.news.view.classes.bookingClassFlow.timeZone.TimeZoneViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The `bookingClassModule` is a Koin module that provides the view models of the class booking flow.
 */
val bookingClassModule = module {
    // The six get() calls take their types from the constructor parameters, so reordering those
    // parameters needs no change here.
    viewModel { BookingClassViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { TimeZoneViewModel(get(), get()) }
    viewModel { BookingSummaryViewModel(get(), get(), get()) }
    // Adding a constructor parameter to either focus view model requires one more get() here.
    viewModel { ClassFocusViewModel(get()) }
    viewModel { ChooseClassFocusViewModel(get()) }
    viewModel { BookingConfirmationViewModel(get(), get()) }
    viewModel { BookingResultViewModel(get(), get()) }
}
