package com.fennotra.news.view.classes

import com.fennotra.news.SignedInTest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.myClassesTab
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tapping a booked upcoming class in My classes opens its details. */
@RunWith(RobolectricTestRunner::class)
class MyClassDetailsTest : SignedInTest() {

    @Test
    fun tapAClassShowsItsDetails() {
        ClassesFlowSupport.bookThroughServer(server)
        val mine = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get()
        val pager = mine.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("upcoming tab") { "Ella Moreno" in myClassesTab(pager, 0).joinToString() }
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        page.findViewById<RecyclerView>(R.id.classes).items().first().findViewById<android.view.View>(R.id.show_details).performClick()

        waitFor("details") { mine.findViewById<TextView>(R.id.class_with)?.text?.isNotEmpty() == true }
        assertEquals("Private class with Ella Moreno", mine.findViewById<TextView>(R.id.class_with).text.toString())
        assertTrue(mine.findViewById<TextView>(R.id.class_start_time).text.matches(Regex(".*\\d{1,2}:\\d{2}.*")))
    }
}
