/*
 * Resolves the class details view model through Koin on each call. It reads the view model store
 * from the owner that ownerProducer returns, takes creation extras from extrasProducer or the
 * fragment's defaults, and uses the fragment's Koin scope. The qualifier and parameters given to
 * the constructor are passed on to resolveViewModel as they are.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class MyClassDetailsViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: ParametersDefinition?,
) : () -> MyClassDetailsViewModel {
  override fun invoke(): MyClassDetailsViewModel {
    val owner: ViewModelStoreOwner = ownerProducer()
    val viewModelStore: ViewModelStore = owner.viewModelStore
    // A null extrasProducer, or one that returns null, falls back to the fragment's default
    // creation extras.
    val extras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    val scope: Scope = fragment.getKoinScope()
    return resolveViewModel(MyClassDetailsViewModel::class,
        viewModelStore, extras = extras, qualifier = qualifier,
        scope = scope, parameters = parameters)
  }
}
