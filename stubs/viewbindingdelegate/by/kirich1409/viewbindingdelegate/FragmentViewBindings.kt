// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409, not served here): only the
// reflective Fragment.viewBinding forms that the app calls (ProfileFragment, the meeting screens).
// It binds T to the fragment's current view through T.bind(View) and binds again when the view is
// recreated, handing the replaced binding to onViewDestroyed.
package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(T::class.java)

/** BIND binds to the view the fragment (or activity) already inflated. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(createMethod: CreateMethod): ReadOnlyProperty<Fragment, T> =
    viewBinding(T::class.java, createMethod)

@Suppress("UNUSED_PARAMETER")
fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingClass: Class<T>,
    createMethod: CreateMethod = CreateMethod.BIND,
    onViewDestroyed: (T) -> Unit = {},
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingProperty(viewBindingClass, onViewDestroyed)

class FragmentViewBindingProperty<T : ViewBinding>(
    private val type: Class<T>,
    private val onViewDestroyed: (T) -> Unit = {},
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (it.root === view) return it else onViewDestroyed(it) }
        return bind(type, view).also { binding = it }
    }
}
