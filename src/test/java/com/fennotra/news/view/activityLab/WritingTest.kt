package com.fennotra.news.view.activityLab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.writing.WritingActivity
import com.fennotra.news.view.activityLab.writing.WritingMainFragment
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.mixin.Interactors
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Writing: the answer is sent to the server and its evaluation is shown. */
@RunWith(RobolectricTestRunner::class)
class WritingTest : ActivityLabTest() {
    /**
     * Interactors keeps the feedback client it built when first read (on the URL of that moment), and
     * the object outlives earlier apps of this sandbox; as in a fresh process, it is built on this server's URL.
     */
    private fun freshFeedbackClient() {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val field = Interactors::class.java.getDeclaredField("activitiesFeedbackClient")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
            GlobalContext.get().get<VoxyApiProvider>().voxyActivitiesFeedbackApi)
    }

    @Test
    fun sentAnswerShowsTheServersEvaluation() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ACTIVITY_LAB_HINT", Context.MODE_PRIVATE)
            .edit().putBoolean("WRITING1", true).commit()
        freshFeedbackClient()
        val lab = startLab(WritingActivity::class.java, ActivityLabType.WRITING).get()
        waitFor("the writing screen") { lab.current() is WritingMainFragment && lab.findViewById<View>(R.id.wUserAnswer) != null }
        assertEquals("Write three sentences about what you buy at a market.", lab.findViewById<TextView>(R.id.wWritingPrompt).text.toString())

        lab.findViewById<EditText>(R.id.wUserAnswer).setText("On Saturday I buy bread. The apples are fresh. We eat cheese at home.")
        waitFor("send enabled") { lab.findViewById<View>(R.id.wSendAnswer).isEnabled }
        lab.findViewById<View>(R.id.wSendAnswer).performClick()
        val feedback = { id: Int, field: Int -> lab.findViewById<View>(id).findViewById<TextView>(field).text.toString() }
        waitFor("the evaluation") { feedback(R.id.taskCompletionDescription, R.id.score).isNotEmpty() }

        assertTrue(lab.findViewById<TextView>(R.id.mainFeedback).text.endsWith("Good for your level"))
        assertEquals(3, lab.findViewById<ViewGroup>(R.id.mainFeedbackDescription).childCount)
        assertEquals("5/5", feedback(R.id.taskCompletionDescription, R.id.score))
        assertEquals("3 sentence(s).", feedback(R.id.taskCompletionDescription, R.id.evaluation))
        assertEquals("3/5", feedback(R.id.vocabularyDescription, R.id.score))
        assertEquals("Use more different words.", feedback(R.id.vocabularyDescription, R.id.suggestions))
        assertEquals("5/5", feedback(R.id.grammaticalAccuracyDescription, R.id.score))
    }
}
