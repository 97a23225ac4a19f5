package com.fennotra.news.view.activityLab

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.pronunciation.PronunciationActivity
import com.fennotra.news.view.activityLab.pronunciation.PronunciationMainFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pronunciation against the server's score-word: a recording with nothing in it fails and uses an attempt; a spoken one passes with the stressed syllable uppercased. */
@RunWith(RobolectricTestRunner::class)
class PronunciationTest : ActivityLabTest() {
    @Test
    fun theServerJudgesTheRecordingAndAFailureUsesAnAttempt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val lab = startLab(PronunciationActivity::class.java, ActivityLabType.PRONUNCIATION).get()
        waitForInstructions(lab)
        assertEquals(lab.getString(R.string.pronunciation_hint_description), lab.findViewById<TextView>(R.id.description).text.toString())
        lab.findViewById<Button>(R.id.start).performClick()
        waitFor("the first word") { lab.current() is PronunciationMainFragment && lab.findViewById<TextView>(R.id.word).text.isNotEmpty() }
        assertEquals("Got it", lab.findViewById<Button>(R.id.pActionBtn).text.toString())
        // The pieces stand one under another, from the title to Send.
        assertTrue(lab.oneUnderAnother(R.id.toolbar, R.id.task_title, R.id.attempts_left, R.id.word, R.id.word_description, R.id.pActionBtn, R.id.record, R.id.record_timer, R.id.send))
        val word = lab.findViewById<TextView>(R.id.word).text.toString()
        val attempts = lab.findViewById<TextView>(R.id.attempts_left)
        val before = attempts.text.toString()

        // Robolectric's recorder writes nothing: the test puts in the file what the microphone gave.
        fun record(bytes: Int) {
            lab.findViewById<View>(R.id.record).performClick()
            waitFor("recording") { lab.findViewById<Button>(R.id.send).isEnabled.not() }
            lab.findViewById<View>(R.id.record).performClick()
            File(lab.cacheDir, PronunciationMainFragment.audioRecordFileName).writeBytes(ByteArray(bytes) { (it % 120).toByte() })
            waitFor("the recording to end") { lab.findViewById<Button>(R.id.send).isEnabled }
            lab.findViewById<Button>(R.id.send).performClick()
        }
        record(10)
        waitFor("the negative feedback") { lab.findViewById<TextView>(R.id.task_title).text == lab.getString(R.string.pronunciation_main_feedback_negative) }
        waitFor("an attempt used") { attempts.text.toString() != before }

        lab.findViewById<View>(R.id.record_again).performClick()
        waitFor("a new start") { lab.findViewById<TextView>(R.id.task_title).text == lab.getString(R.string.pronunciation_main_task) }
        record(4096)
        waitFor("the positive feedback") { lab.findViewById<TextView>(R.id.task_title).text == lab.getString(R.string.pronunciation_main_feedback_positive) }
        // The data's words each begin with one syllable ending in its first vowels (apple: "a", bread: "brea", cheese: "chee").
        val syllable = Regex("^[^aeiouy]*[aeiouy]+").find(word)!!.value
        assertEquals(word.replace(syllable, syllable.uppercase()), lab.findViewById<TextView>(R.id.feedback_word).text.toString())
    }
}
