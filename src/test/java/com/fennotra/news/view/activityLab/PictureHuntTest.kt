package com.fennotra.news.view.activityLab

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivity
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivityFirstStepFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntReviewFragment
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picture hunt step 1 against the server's lab: a tap beside the hotspots finds nothing; each hotspot tapped shows its word; all found opens the review. */
@RunWith(RobolectricTestRunner::class)
class PictureHuntTest : ActivityLabTest() {
    private fun View.tap() {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun stepOneFindsEachWordAndOpensTheReview() {
        val lab = startLab(PictureHuntActivity::class.java, ActivityLabType.PICTURE_HUNT).get()
        waitForInstructions(lab)
        lab.findViewById<View>(R.id.start).performClick()
        val picture = { lab.findViewById<ViewGroup>(R.id.phTaskImageWrapper) }
        waitFor("the hotspots") { lab.current() is PictureHuntActivityFirstStepFragment && picture()?.childCount == 2 }
        val counter = lab.findViewById<TextView>(R.id.phWordCounter)
        assertEquals(lab.getString(R.string.words_found, 0, 2), counter.text.toString())
        // The header's task title stands above the counter.
        assertTrue(lab.findViewById<View>(R.id.phTitleText).bottom in 1..counter.top)

        assertApart(lab.window.decorView)
        picture().tap()
        waitFor("the miss handled") { true }
        assertEquals(lab.getString(R.string.words_found, 0, 2), counter.text.toString())

        for (key in listOf("apple", "bread")) {
            picture().children.first { it.tag == key }.tap()
            val card = lab.findViewById<View>(R.id.phWordCard)
            waitFor("the $key card") { card.visibility == View.VISIBLE }
            assertTrue(card.texts().any { it.contains(key, ignoreCase = true) })
            card.findViewById<View>(R.id.cardActionBtn).performClick()
        }
        waitFor("the review") { lab.current() is PictureHuntReviewFragment }
        // The review lists the words found, in the order found, with their definitions.
        val review = lab.findViewById<RecyclerView>(R.id.phWordList)
        assertApart(lab.window.decorView)
        assertEquals(2, review.adapter!!.itemCount)
        assertTrue(review.items().first().texts().containsAll(listOf("Apple", "A round fruit with red or green skin")))
    }
}
