/*
 * Plays step 1 of picture hunt, once at the default size and once on a tall w411dp-h891dp screen.
 * NATIVE graphics mode makes View.draw produce real pixels, which assertReadable samples to find
 * the colour behind the header texts. Along the way the test checks the counter and layout, opens
 * and dismisses the sources dialog, and misses once without changing the count. It then finds
 * apple and bread, reaches the review, declines the leave dialog, and reads the review list.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.assertReadsOn
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.pressCentre
import com.fennotra.news.touchCentre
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Picture hunt step 1 against the server's lab: a tap beside the hotspots finds nothing; each hotspot tapped shows its word; all found opens the review. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the header is drawn to be read
class PictureHuntTest : ActivityLabTest() {
    /** The text, drawn as the screen draws it, stands apart from the colour most of its box shows (the lab has no picture: res-101). */
    private fun assertReadable(text: TextView) {
        // Draws the whole root view into an ARGB bitmap of its size; createBitmap throws if the
        // root has not been laid out to a nonzero size.
        val screen = text.rootView.let { root -> Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) } }
        // Gives the text's visible box in window coordinates, which line up with the bitmap
        // because the root is drawn from its own origin.
        val box = Rect().also { text.getGlobalVisibleRect(it) }
        // Counts every pixel in the box and keeps the most frequent colour. For example, if 70% of
        // a box is one shade and the glyphs cover the rest, that shade becomes the background. An
        // empty box makes maxBy throw.
        val behind = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { screen.getPixel(x, it) } }.groupingBy { it }.eachCount().maxBy { it.value }.key
        assertReadsOn(text.text.toString(), text.currentTextColor, behind)
    }

    /**
     * Both tests run the same steps, so each layout check has to hold at both screen sizes.
     */
    @Test
    fun stepOneFindsEachWordAndOpensTheReview() = stepOne()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun stepOneOnATallScreen() = stepOne()

    private fun stepOne() {
        val lab = startLab(PictureHuntActivity::class.java, ActivityLabType.PICTURE_HUNT).get()
        waitForInstructions(lab)
        lab.findViewById<View>(R.id.start).touchCentre()
        // A lambda rather than a value, so each call looks the wrapper up again instead of holding
        // one found earlier.
        val picture = { lab.findViewById<ViewGroup>(R.id.phTaskImageWrapper) }
        // Two hotspots, one per word, and the second one measured, so the touches below land
        // inside it.
        waitFor("the hotspots") { lab.current() is PictureHuntActivityFirstStepFragment && picture()?.childCount == 2 && picture()!!.getChildAt(1).width > 0 }
        val counter = lab.findViewById<TextView>(R.id.phWordCounter)
        // The format arguments are found 0 and total 2, the two hotspots.
        assertEquals(lab.getString(R.string.words_found, 0, 2), counter.text.toString())
        // The header's task title stands above the counter.
        assertTrue(lab.findViewById<View>(R.id.phTitleText).bottom in 1..counter.top)

        assertApart(lab.window.decorView)
        listOf(R.id.phTitleText, R.id.phWordCounter).forEach { assertReadable(lab.findViewById(it)) }
        // The footer says what it opens: the sources.
        lab.findViewById<View>(R.id.ph_footer).run { assertShowsArtOrWord(); touchCentre() }
        waitFor("the sources") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        picture().pressCentre()
        waitFor("the miss handled") { true }
        // The miss must leave the count at 0 of 2.
        assertEquals(lab.getString(R.string.words_found, 0, 2), counter.text.toString())

        for (key in listOf("apple", "bread")) {
            picture().children.first { it.tag == key }.touchCentre()
            val card = lab.findViewById<View>(R.id.phWordCard)
            waitFor("the $key card") { card.visibility == View.VISIBLE }
            // Compared ignoring case because the card capitalises the word the hotspot tag holds
            // in lowercase.
            assertTrue(card.texts().any { it.contains(key, ignoreCase = true) })
            card.findViewById<View>(R.id.cardAudioBtn).run { assertShowsArtOrWord(); touchCentre() }
            card.findViewById<View>(R.id.cardActionBtn).run { assertShowsArtOrWord(); touchCentre() }
            // Each card must close before the next hotspot is touched.
            waitFor("the $key card gone") { card.visibility != View.VISIBLE }
        }
        waitFor("the review") { lab.current() is PictureHuntReviewFragment }
        lab.findViewById<View>(R.id.ph_footer).assertShowsArtOrWord()
        // One close, which asks before leaving.
        val closes = lab.window.decorView.let { root -> root.touchables.filter { it.isShown && it.contentDescription == lab.getString(R.string.close) } }
        assertEquals(1, closes.size)
        closes.single().touchCentre()
        waitFor("the leave dialog") { ShadowDialog.getLatestDialog().isShowing }
        // Its question first, then its two answers; "No" stays.
        val (question, no, yes) = listOf(R.id.vTitle, R.id.vNoButton, R.id.vYesButton).map { ShadowDialog.getLatestDialog().findViewById<View>(it) }
        // The question's bottom is at or above the top of both buttons, so it reads first.
        assertTrue(question.bottom <= minOf(no.top, yes.top))
        no.touchCentre()
        waitFor("the leave dialog gone") { !ShadowDialog.getLatestDialog().isShowing }
        // The review lists the words found, in the order found, with their definitions.
        val review = lab.findViewById<RecyclerView>(R.id.phWordList)
        assertApart(lab.window.decorView)
        // One entry per word found, two here.
        assertEquals(2, review.adapter!!.itemCount)
        // Apple was found first, so it heads the list with its definition in sentence case.
        assertTrue(review.items().first().texts().containsAll(listOf("Apple", "A round fruit with red or green skin")))
    }
}
