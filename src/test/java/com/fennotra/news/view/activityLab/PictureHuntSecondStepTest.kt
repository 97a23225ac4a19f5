/*
 * Plays picture hunt through step 1 to reach step 2, then checks its miss feedback. Before the lab
 * starts, a flag in the ACTIVITY_LAB_HINT preferences is set, after which step 1 is awaited
 * directly with no instructions pressed. The test finds apple and bread, closing each word card,
 * then moves through the review and the step 2 instructions. In step 2 it presses the picture's
 * centre twice, away from any word: the first press expects the oops message, and the second
 * expects the hint plus the word card. Closing the card and touching the apple hotspot then swaps
 * the negative message for positive feedback.
 */
package com.fennotra.news.view.activityLab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.pressCentre
import com.fennotra.news.touchCentre
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivity
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivityFirstStepFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivitySecondStepFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntReviewFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntInstructionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Picture hunt step 2: "Find <word>"; a first miss says oops, a second shows the word card. */
@RunWith(RobolectricTestRunner::class)
class PictureHuntSecondStepTest : ActivityLabTest() {
    /**
     * Waits until the first hotspot has a width, so touches aimed at its centre hit laid-out
     * views.
     */
    private fun PictureHuntActivity.spots(): ViewGroup {
        val wrapper = findViewById<ViewGroup>(R.id.phTaskImageWrapper)
        waitFor("the hotspots") { wrapper.childCount > 0 && wrapper.getChildAt(0).width > 0 }
        return wrapper
    }

    /**
     * Finds a hotspot by its tag; first throws if no child carries that key.
     */
    private fun ViewGroup.spot(key: String) = (0 until childCount).map { getChildAt(it) }.first { it.tag == key }

    @Test
    fun missesSayOopsThenShowTheWordCard() {
        // commit() writes the flag synchronously, so it is stored before startLab runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("ACTIVITY_LAB_HINT", Context.MODE_PRIVATE)
            .edit().putBoolean("PICTURE_HUNT1", true).commit()
        val lab = startLab(PictureHuntActivity::class.java, ActivityLabType.PICTURE_HUNT).get()
        waitFor("step 1") { lab.current() is PictureHuntActivityFirstStepFragment }
        val step1 = lab.spots()
        // Both words of step 1 are found in this order; each card must be closed before the next
        // touch.
        for (key in listOf("apple", "bread")) {
            step1.spot(key).touchCentre()
            waitFor("the word card") { lab.findViewById<View>(R.id.phWordCard).isShown }
            lab.findViewById<View>(R.id.cardActionBtn).touchCentre()
            // The `?.isShown != true` form passes both when the card is hidden and when it is no
            // longer in the hierarchy.
            waitFor("the card gone") { lab.findViewById<View>(R.id.phWordCard)?.isShown != true }
        }
        waitFor("the review") { lab.current() is PictureHuntReviewFragment }
        lab.findViewById<View>(R.id.phDoneBtn).touchCentre()
        waitFor("step 2 instructions") { lab.current() is PictureHuntInstructionsFragment }
        lab.findViewById<View>(R.id.start).touchCentre()
        waitFor("step 2") { lab.current() is PictureHuntActivitySecondStepFragment }

        val wrapper = lab.spots()
        val title = lab.findViewById<TextView>(R.id.phTaskTitleText)
        // startsWith lets the title carry more text after the word; apple is the first word step 2
        // asks for.
        waitFor("the word to find") { title.text.startsWith("Find apple") }
        // A press at the wrapper's centre is taken as a miss, as in step 1 of PictureHuntTest.
        wrapper.pressCentre()
        waitFor("oops") { lab.findViewById<TextView>(R.id.phFeedbackNegativeMessage).text == lab.getString(R.string.oops_try_again) }
        // A single miss must not reveal the answer; the word card appears only after the second
        // miss.
        assertTrue(!lab.findViewById<View>(R.id.phWordCard).isShown)
        assertApart(lab.window.decorView)
        wrapper.pressCentre()
        waitFor("the hint") { lab.findViewById<TextView>(R.id.phFeedbackNegativeMessage).text == lab.getString(R.string.here_s_a_hint) }
        waitFor("the word card") { lab.findViewById<View>(R.id.phWordCard).isShown }
        // The card shows the word capitalised, while the title asks for "apple".
        assertEquals("Apple", lab.findViewById<TextView>(R.id.cardWordTitle).text.toString())

        // The word found: the misses' message goes, the positive feedback shows.
        lab.findViewById<View>(R.id.cardActionBtn).touchCentre()
        // The card has to be gone before the hotspot touch, so the touch reaches the picture.
        waitFor("the card gone") { lab.findViewById<View>(R.id.phWordCard)?.isShown != true }
        wrapper.spot("apple").touchCentre()
        waitFor("the positive feedback") { lab.findViewById<View>(R.id.phFeedbackPositive).isShown }
        // A success hides the negative message left over from the two misses.
        assertFalse(lab.findViewById<View>(R.id.phFeedbackNegativeMessage).isShown)
    }
}
