package com.fennotra.news.view.units.vpa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fennotra.news.R
import com.fennotra.news.databinding.VpaStartActivityBinding
import com.fennotra.news.view.base.VoxyActivity

/** The proficiency assessment (VPA): its three sections, and the answers its question fragments report. */
class VpaActivity : VoxyActivity() {
    companion object {
        fun newInstance(context: Context) = Intent(context, VpaActivity::class.java)
    }

    /** One answer as a question fragment reports it; times in epoch millis. */
    class Answer(val answer: String, val startTime: Long, val endTime: Long)

    private var _binding: VpaStartActivityBinding? = null
    val binding: VpaStartActivityBinding
        get() = _binding!!

    val answers = mutableListOf<Answer>()

    /** True once the section's last question has been answered. */
    var isLatestInSection = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = VpaStartActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            vLevelText.setText(R.string.vpa_level_text)
            vGrammar.setText(R.string.vpa_grammar)
            vGrammarDescription.setText(R.string.vpa_grammar_description)
            vListening.setText(R.string.vpa_listening)
            vListeningDescription.setText(R.string.vpa_listening_description)
            vReading.setText(R.string.vpa_reading)
            vReadingDescription.setText(R.string.vpa_reading_description)
            listOf(vGrammarStart, vListeningStart, vReadingStart).forEach { it.setText(R.string.vpa_start) }
        }
    }

    /** "dont_know" is the answer of the don't-know button. */
    fun answerQuestion(answer: String, startTime: Long, endTime: Long, isEnd: Boolean) {
        answers.add(Answer(answer, startTime, endTime))
        isLatestInSection = isEnd
    }
}
