// Stand-in for Navigation 2.4's route form of navGraphViewModels (Navigation here is 2.3.0, which has
// no routes): the route names the id resource of the nested graph, resolved when the view model is
// first read, then 2.3's navGraphViewModels(@IdRes id) does the work.
package androidx.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> Fragment.navGraphViewModels(
    navGraphRoute: String,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy {
    val navGraphId = resources.getIdentifier(navGraphRoute, "id", requireContext().packageName)
    require(navGraphId != 0) { "No nav graph id named $navGraphRoute" }
    navGraphViewModels<VM>(navGraphId, factoryProducer).value
}
