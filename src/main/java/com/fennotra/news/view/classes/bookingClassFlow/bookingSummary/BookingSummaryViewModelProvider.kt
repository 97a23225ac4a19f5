/*
 * Resolves the booking summary view model through Koin for a fragment. On each call it asks the
 * owner producer for the view model store to use. It takes creation extras from the optional
 * extras producer, or else from the fragment's defaults. It then resolves the view model within
 * the fragment's Koin scope, using the given qualifier and parameters.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookingSummaryViewModelProvider(private val fragment : Fragment,
                                      private val qualifier: Qualifier?,
                                      private val ownerProducer: () -> ViewModelStoreOwner,
                                      private val extrasProducer: (() -> CreationExtras)?,
                                      private val parameters: ParametersDefinition?) : Function0<BookingSummaryViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): BookingSummaryViewModel {
        // The owner producer runs on every invoke, so the store comes from whatever owner it
        // returns at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        return resolveViewModel<BookingSummaryViewModel>(vmClass = BookingSummaryViewModel::class,
            viewModelStore = viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            key = null,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters)
    }

}
