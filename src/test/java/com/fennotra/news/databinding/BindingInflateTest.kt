package com.fennotra.news.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fennotra.news.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    /** AppController.onCreate starts Koin for each test's app. */
    @After
    fun tearDown() = stopKoin()


    /** Inflates every binding class of the package under the app theme; any failure names its class. */
    @Test
    fun everyBindingInflates() {
        val dir = File("target/classes/com/fennotra/news/databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // An activity's inflater, so layouts that host a fragment (FragmentContainerView with a name) inflate too.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = context.layoutInflater
        val failures = names.mapNotNull { name ->
            try {
                Class.forName("com.fennotra.news.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(context), false)
                null
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertEquals(154, names.size)
    }
}
