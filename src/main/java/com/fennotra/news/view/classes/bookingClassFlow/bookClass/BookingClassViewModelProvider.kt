/*
 * Resolves the booking screen's view model through Koin, passing the qualifier and parameters
 * through unchanged and using the fragment's Koin scope to supply dependencies.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookingClassViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> BookingClassViewModel {

    /**
     * The opt-in is required because resolveViewModel is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BookingClassViewModel {
        // ownerProducer is called on every invoke, so the view model store comes from whichever
        // owner it returns at that moment rather than at construction time. The chosen owner
        // therefore decides which store, and which lifetime, the view model is tied to.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            BookingClassViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
