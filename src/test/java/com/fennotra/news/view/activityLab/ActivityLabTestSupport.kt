package com.fennotra.news.view.activityLab

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.AppStart
import com.fennotra.news.SignedInTest
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.menu.MenuFragment
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import server.ActivityLabRoutes

/** The lab tests' start: signed in as seeded user 1. */
abstract class ActivityLabTest : SignedInTest() {
    protected val resourceId = "res-101"
    protected val version = "1"

    /** An exercise started with the extras MenuFragment puts on its intent. */
    protected fun <A : Activity> startLab(screen: Class<A>, type: ActivityLabType): ActivityController<A> {
        val request = ActivityLabRequestData(resourceId, version, type)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
            .putExtra(MenuFragment.INSTRUCTIONS_DATA, InstructionsData(requestData = request, title = "A Day at the Market"))
            .putExtra("ACTIVITY_LAB_REQUEST_DATA", request)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** The labs post with delays: the clock moves 50 ms a turn. */
    protected fun waitFor(what: String, condition: () -> Boolean) = AppStart.waitFor(what, 50, condition)

    /** The fragment the activity's nav host shows now. */
    protected fun FragmentActivity.current(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /** The fragment of type F the nav host holds now, a dialog or sheet included. */
    protected inline fun <reified F : Fragment> FragmentActivity.shown(): F? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().first().childFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isAdded && !it.isRemoving }

    /** The instructions, once the lab has loaded (its title in the header): only then does Start go on. With its picture loaded, the title, "Don't show this again" and Start stand one under another, Start in sight. */
    protected fun waitForInstructions(lab: FragmentActivity) {
        waitFor("the instructions") {
            lab.findViewById<android.view.View>(R.id.header)?.findViewById<android.widget.TextView>(R.id.title)?.text == "A Day at the Market"
        }
        val (header, hint, start) = listOf(R.id.header, R.id.dont_show_hint, R.id.start).map { lab.findViewById<android.view.View>(it) }
        lab.findViewById<android.widget.ImageView>(R.id.icon)?.let { icon -> waitFor("the picture") { icon.drawable != null } }
        org.junit.Assert.assertTrue(header.bottom in 1..hint.top && hint.bottom <= start.top && start.height > 0)
    }

    /** The screen as shown now: no text, button or picture lies on another, none is squeezed to nothing. Pictures that fill their parent are backgrounds. */
    protected fun assertApart(root: View) {
        val pieces = mutableListOf<Pair<String, Rect>>()
        fun collect(v: View) {
            if (!v.isShown) return
            val full = v.layoutParams?.let { it.width == MATCH_PARENT && it.height == MATCH_PARENT } == true
            if (v !is TextView && (v !is ImageView || v.drawable == null || full)) return (v as? ViewGroup)?.children?.forEach(::collect) ?: Unit
            val name = (if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName) + ((v as? TextView)?.text?.let { " '$it'" } ?: "")
            if ((v as? TextView)?.text?.isEmpty() == true) return
            assertTrue("$name squeezed", v.width > 0 && v.height > 0)
            val rect = Rect().takeIf { v.getGlobalVisibleRect(it) } ?: return // scrolled out of sight
            pieces.firstOrNull { (_, r) -> Rect(r).let { it.intersect(rect) && it.width() > 1 && it.height() > 1 } }?.let { fail("$name lies on ${it.first}") }
            pieces += name to rect
        }
        // A fresh layout pass, as the screen draws.
        fun View.force(): Unit = forceLayout().also { (this as? ViewGroup)?.children?.forEach { it.force() } }
        root.force()
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(root.left, root.top, root.right, root.bottom)
        collect(root)
    }

    /** Whether the views stand one under another in this order, each with its height. */
    protected fun FragmentActivity.oneUnderAnother(vararg ids: Int): Boolean = ids.map { id ->
        findViewById<android.view.View>(id).let { v -> IntArray(2).also(v::getLocationInWindow)[1].let { it until it + v.height } }
    }.let { spans -> spans.none { it.isEmpty() } && spans.zipWithNext().all { (a, b) -> a.last < b.first } }

    /** An answer's mark and box colours, told apart at a glance when right and wrong differ in both. */
    protected fun View.marks(result: Int, box: Int) = listOf(findViewById<ImageView>(result).drawable, findViewById<View>(box).background).map(::colourOf)

    /** The colour of placeholder art, one solid shape. */
    protected fun colourOf(art: android.graphics.drawable.Drawable) = (art as android.graphics.drawable.GradientDrawable).color!!.defaultColor

    /** Two answers' [marks] differ in both mark and box. */
    protected fun assertToldApart(marks: List<Int>, others: List<Int>) = assertTrue("$marks against $others", marks.zip(others).none { it.first == it.second })

    protected fun progress(): List<com.google.gson.JsonObject> = ActivityLabRoutes.PROGRESS[1].orEmpty()
}
