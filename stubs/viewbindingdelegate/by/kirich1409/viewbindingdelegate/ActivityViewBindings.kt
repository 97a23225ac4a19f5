// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409, not served here): the
// activity form that MeetingActivity calls, binding T once to the content view that the activity
// set (its layout's root), and the create method enum.
package by.kirich1409.viewbindingdelegate

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

enum class CreateMethod { BIND }

@Suppress("UNUSED_PARAMETER")
inline fun <reified T : ViewBinding> ComponentActivity.viewBinding(createMethod: CreateMethod): ReadOnlyProperty<ComponentActivity, T> =
    ActivityViewBindingProperty(T::class.java)

class ActivityViewBindingProperty<T : ViewBinding>(private val type: Class<T>) : ReadOnlyProperty<ComponentActivity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T = binding
        ?: bind(type, thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).also { binding = it }
}

@Suppress("UNCHECKED_CAST")
internal fun <T : ViewBinding> bind(type: Class<T>, view: View): T =
    type.getMethod("bind", View::class.java).invoke(null, view) as T
