/*
 * Lazily resolves the listening quiz ViewModel through Koin when invoked, keeping it in the view
 * model store of whatever owner ownerProducer returns. Injection uses the fragment's Koin scope
 * together with the optional qualifier and parameters.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ListeningQuizViewModel] through Koin, falling back to the fragment's
 * default creation extras when no extras producer is given.
 */
class ListeningQuizViewModelProvider(
    private val viewModelFragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ListeningQuizViewModel {

    override fun invoke(): ListeningQuizViewModel {
        // ownerProducer is called on each invocation, so that owner's store decides whether an
        // existing instance is reused or a new one is created.
        return resolveViewModel(
            ListeningQuizViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: viewModelFragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = viewModelFragment.getKoinScope(),
            parameters = parameters
        )
    }
}
