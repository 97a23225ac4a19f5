// Stand-in for the route form of navGraphViewModels under androidx.navigation.fragment, where one
// caller imports it (Navigation 2.3.0 has none there): delegates to androidx.navigation's.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels as navGraphViewModelsOfRoute

inline fun <reified VM : ViewModel> Fragment.navGraphViewModels(
    navGraphRoute: String,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = navGraphViewModelsOfRoute(navGraphRoute, factoryProducer)
