// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409, not served here): only the
// reflective Fragment.viewBinding<T>() that ProfileFragment calls. It binds T to the fragment's
// current view through T.bind(View) and binds again when the view is recreated.
package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(T::class.java)

class FragmentViewBindingProperty<T : ViewBinding>(private val type: Class<T>) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (it.root === view) return it }
        @Suppress("UNCHECKED_CAST")
        return (type.getMethod("bind", View::class.java).invoke(null, view) as T).also { binding = it }
    }
}
