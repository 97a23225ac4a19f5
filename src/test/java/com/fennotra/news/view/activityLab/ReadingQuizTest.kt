/*
 * Turns on reading quiz feedback in the cached features, starts the lab and works through two
 * questions. Question 1 gets its right answer, and that option's marks are kept. On question 2 the
 * wrong option "Cars" is confirmed: it must be disabled, show an image mark that differs from the
 * right marks, and show its own feedback, while confirm stays off and the right option stays
 * enabled. Then the right option is confirmed, and the single progress post must list both chosen
 * answers in order. Along the way it checks the resource title and that the question text sits
 * just under the drawn picture.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.scrollToAndTouch
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.model.Features
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.quizzes.readingQuiz.ReadingQuizActivity
import com.fennotra.news.view.activityLab.quizzes.readingQuiz.ReadingQuizMainFragment
import com.fennotra.news.view.activityLab.success.SuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reading quiz with feedback on: a wrong option is marked, disabled and explained; the right ones reach success. */
@RunWith(RobolectricTestRunner::class)
class ReadingQuizTest : ActivityLabTest() {
    @Test
    fun aWrongOptionIsDisabledWithItsFeedbackAndTheRightOnesPostProgress() {
        // Set before startLab so that it is already in place when the lab starts.
        CacheManager.getInstance().features = Features(readingQuizFeedbackEnabled = true)
        val lab = startLab(ReadingQuizActivity::class.java, ActivityLabType.READING_QUIZ).get()
        waitForInstructions(lab)
        lab.findViewById<Button>(R.id.start).performClick()
        // Read fresh on each call, since the same title view shows each question in turn.
        val title = { lab.findViewById<TextView>(R.id.rqTaskTitle).text.toString() }
        waitFor("the first question") { lab.current() is ReadingQuizMainFragment && title() == "When does the market open?" }
        val confirm = lab.findViewById<Button>(R.id.rqConfirm)
        // The resource's title above its text, followed by its marker.
        assertEquals("A Day at the Market*", lab.findViewById<TextView>(R.id.al_resource_content_title).text.toString())
        assertApart(lab.window.decorView)
        // The picture takes its own shape: the question starts just under it.
        val picture = lab.findViewById<ImageView>(R.id.imImage)
        waitFor("the picture") { picture.drawable != null }
        // Drawable bounds mapped through the image matrix give the rectangle the picture actually
        // fills, relative to the view's content area.
        val drawn = android.graphics.RectF(picture.drawable.bounds).also(picture.imageMatrix::mapRect)
        // Element [1] of getLocationInWindow is the y position in the window.
        val (pictureTop, questionTop) = listOf<View>(picture, lab.findViewById(R.id.rqTaskTitle)).map { IntArray(2).also(it::getLocationInWindow)[1] }
        // The gap between the picture's drawn bottom and the question must be between 0 and 16
        // pixels. For example, a top of 100, padding of 8 and a drawn bottom of 300 end the
        // picture at 408, so a question at 412 leaves a gap of 4 and passes.
        assertTrue(questionTop - (pictureTop + picture.paddingTop + drawn.bottom) in 0f..16f)
        // Finds the answer row whose rqAnswer text matches; first throws if no row shows it.
        fun option(text: String) = lab.findViewById<ViewGroup>(R.id.rqAnswers).children.first { it.findViewById<TextView>(R.id.rqAnswer).text == text }

        var rightMarks = listOf<Int>()
        // Confirm starts disabled and turns into post_pop_next once the answer is judged. The
        // marks are read in that state, before the last press moves on.
        fun answer(question: String, right: String) {
            waitFor(question) { title() == question }
            assertFalse("confirm waits for a pick", confirm.isEnabled)
            option(right).scrollToAndTouch()
            confirm.scrollToAndTouch()
            waitFor("next") { confirm.text == lab.getString(R.string.post_pop_next) }
            rightMarks = option(right).marks(R.id.rqResult, R.id.rqAnswerLayout)
            confirm.scrollToAndTouch()
        }
        answer("When does the market open?", "Early")
        // The second question's feedback belongs to the option chosen, not to the question's index.
        waitFor("the second question") { title() == "What do farmers sell?" }
        val cars = option("Cars")
        cars.scrollToAndTouch()
        confirm.scrollToAndTouch()
        waitFor("the wrong mark") { !cars.isEnabled }
        assertTrue(cars.findViewById<ImageView>(R.id.rqResult).let { it.isShown && it.drawable != null })
        assertToldApart(cars.marks(R.id.rqResult, R.id.rqAnswerLayout), rightMarks)
        assertEquals("Look at the second sentence.", cars.findViewById<TextView>(R.id.rqFeedback).text.toString())
        // Confirm turns off again after a wrong pick until a new option is chosen.
        assertFalse(confirm.isEnabled)
        assertTrue(option("Apples, bread and cheese").isEnabled)
        // answer waits for the same title again, which already holds, and then checks that confirm
        // is still disabled.
        answer("What do farmers sell?", "Apples, bread and cheese")
        waitFor("success") { lab.current() is SuccessFragment }

        // single() fails unless exactly one progress post was made.
        val posted = progress().single()
        assertEquals("reading-quiz", posted["type"].asString)
        assertEquals("rq-1", posted["activity_id_from_service"].asString)
        // Only the right answers are listed, in question order; the "Cars" miss does not appear.
        assertEquals(listOf("Early", "Apples, bread and cheese"),
            posted["data"].asJsonObject["matches"].asJsonArray.map { it.asJsonObject["answer"].asString })
    }
}
