// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409, not served here): the
// viewBinding(CreateMethod.BIND) forms that MeetingActivity and the meeting fragments call. BIND
// binds T to the view already inflated from the layout given to the activity or fragment.
package by.kirich1409.viewbindingdelegate

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

enum class CreateMethod { BIND }

@Suppress("UNUSED_PARAMETER")
inline fun <reified T : ViewBinding> Fragment.viewBinding(createMethod: CreateMethod): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(T::class.java)

/** Binds the activity's content view the first time the property is read. */
@Suppress("UNUSED_PARAMETER")
inline fun <reified T : ViewBinding> ComponentActivity.viewBinding(createMethod: CreateMethod): ReadOnlyProperty<ComponentActivity, T> {
    var binding: T? = null
    return ReadOnlyProperty { activity, _ ->
        binding ?: (T::class.java.getMethod("bind", View::class.java)
            .invoke(null, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) as T).also { binding = it }
    }
}
