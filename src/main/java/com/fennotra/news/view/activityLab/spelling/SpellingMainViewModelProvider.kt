/*
 * Resolves SpellingMainViewModel through Koin on each call, using the owner's view model store,
 * the creation extras and the fragment's Koin scope.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class SpellingMainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SpellingMainViewModel {
    override fun invoke(): SpellingMainViewModel {
        // The producers run on every call, so the owner and the extras are read fresh each time.
        val owner = ownerProducer().viewModelStore
        // Uses the fragment's default creation extras when no extras producer is given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            SpellingMainViewModel::class,
            owner,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
