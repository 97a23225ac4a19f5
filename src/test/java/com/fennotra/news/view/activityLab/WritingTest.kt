/*
 * Walks the writing lab end to end under Robolectric. With the hint flag stored, it opens the main
 * fragment and checks the prompt. It opens and closes the examples overlay, types a three-sentence
 * answer and sends it. It reads each evaluation section through its score, evaluation and
 * suggestions fields, then sends the answer a second time. Finally it sends the progress and
 * expects one post of type writing with two attempts.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.scrollToAndTouch
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.writing.WritingActivity
import com.fennotra.news.view.activityLab.writing.WritingMainFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.view.activityLab.success.SuccessFragment
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Writing: the examples open and close, the answer is sent to the server, its evaluation is shown, and finishing posts the progress. */
@RunWith(RobolectricTestRunner::class)
class WritingTest : ActivityLabTest() {
    @Test
    fun sentAnswerShowsTheServersEvaluationAndFinishingShowsSuccess() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ACTIVITY_LAB_HINT", Context.MODE_PRIVATE)
            .edit().putBoolean("WRITING1", true).commit()
        val lab = startLab(WritingActivity::class.java, ActivityLabType.WRITING).get()
        // The answer field is awaited as well, since later steps type into it.
        waitFor("the writing screen") { lab.current() is WritingMainFragment && lab.findViewById<View>(R.id.wUserAnswer) != null }
        assertEquals("Write three sentences about what you buy at a market.", lab.findViewById<TextView>(R.id.wWritingPrompt).text.toString())
        assertApart(lab.window.decorView)

        // The examples: one opens, "check more examples" goes back to the list, and "go back" closes it.
        val overlay = { lab.current()!!.childFragmentManager.fragments.singleOrNull()?.view }
        lab.findViewById<View>(R.id.brainstormExamples).performClick()
        // The list holds exactly one example, so items()[0] below is that example.
        waitFor("the examples") { overlay()?.findViewById<RecyclerView>(R.id.examplesList)?.items()?.size == 1 }
        overlay()!!.findViewById<RecyclerView>(R.id.examplesList).items()[0].performClick()
        waitFor("the example") { overlay()?.findViewById<TextView>(R.id.exampleText)?.text == "On Saturday I buy bread and cheese. The apples are fresh." }
        assertApart(overlay()!!)
        overlay()!!.findViewById<View>(R.id.back).performClick()
        waitFor("the list again") { overlay()?.findViewById<View>(R.id.examplesList) != null }
        overlay()!!.findViewById<View>(R.id.back).performClick()
        waitFor("the list closed") { overlay() == null }

        lab.findViewById<EditText>(R.id.wUserAnswer).apply { scrollToAndTouch() }.setText("On Saturday I buy bread. The apples are fresh. We eat cheese at home.")
        waitFor("send enabled") { lab.findViewById<View>(R.id.wSendAnswer).isEnabled }
        lab.findViewById<View>(R.id.wSendAnswer).scrollToAndTouch()
        // Reads one field (score, evaluation or suggestions) inside one section of the evaluation,
        // given the section's id and the field's id.
        val feedback = { id: Int, field: Int -> lab.findViewById<View>(id).findViewById<TextView>(field).text.toString() }
        // A filled task completion score is taken as the sign that the evaluation has been shown.
        waitFor("the evaluation") { feedback(R.id.taskCompletionDescription, R.id.score).isNotEmpty() }

        assertTrue(lab.findViewById<TextView>(R.id.mainFeedback).text.endsWith("Good for your level"))
        assertEquals(3, lab.findViewById<ViewGroup>(R.id.mainFeedbackDescription).childCount)
        assertEquals("5/5", feedback(R.id.taskCompletionDescription, R.id.score))
        // Three sentences were typed, so the count read back is 3.
        assertEquals("3 sentence(s).", feedback(R.id.taskCompletionDescription, R.id.evaluation))
        assertEquals("3/5", feedback(R.id.vocabularyDescription, R.id.score))
        assertEquals("Use more different words.", feedback(R.id.vocabularyDescription, R.id.suggestions))
        assertEquals("5/5", feedback(R.id.grammaticalAccuracyDescription, R.id.score))
        assertApart(lab.window.decorView)

        // "Do better" sends the answer again, a second attempt.
        lab.findViewById<View>(R.id.textViewDoBetter).assertShowsArtOrWord()
        // After an evaluation, the first touch on send brings back the default state and the
        // second sends again; waiting on textViewDefault keeps the two touches apart.
        lab.findViewById<View>(R.id.wSendAnswer).scrollToAndTouch()
        waitFor("send again") { lab.findViewById<View>(R.id.textViewDefault).isShown }
        lab.findViewById<View>(R.id.wSendAnswer).scrollToAndTouch()
        waitFor("the second evaluation") { lab.findViewById<View>(R.id.textViewDoBetter).isShown }
        lab.findViewById<View>(R.id.wSendProgress).scrollToAndTouch()
        waitFor("success") { lab.current() is SuccessFragment }
        val posted = progress().single()
        assertEquals("writing", posted["type"].asString)
        // Two sends give two attempts on the single posted item.
        assertEquals(2, posted["data"].asJsonArray.single().asJsonObject["attempts"].asInt)
    }
}
