/*
 * Resolves the booking confirmation view model through Koin each time it is invoked. It uses the
 * view model store of the given owner, so an instance already held in that store is returned
 * instead of a new one being built.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BookingConfirmationViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BookingConfirmationViewModel {
    override fun invoke(): BookingConfirmationViewModel {
        val viewModelStore = ownerProducer().viewModelStore
        // Caller-supplied extras win, and otherwise the fragment's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The fragment's Koin scope supplies the view model's constructor dependencies.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            BookingConfirmationViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
