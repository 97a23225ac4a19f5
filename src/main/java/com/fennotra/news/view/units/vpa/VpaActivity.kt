package com.fennotra.news.view.units.vpa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.fennotra.news.R
import com.fennotra.news.databinding.VpaStartActivityBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.fragment.activities.ActivityHandler
import com.fennotra.news.view.fragment.activities.ResourceFragment
import com.google.gson.JsonParser

/**
 * The proficiency assessment (VPA): its three sections, and the answers its question fragments
 * report. A section's Start fetches its questions (a resource of their own) and runs them through
 * ResourceFragment; the section's answers go to the server when its last question is answered.
 */
class VpaActivity : VoxyActivity(), ActivityHandler {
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

    /** The running section's name and its questions' resource id. */
    private var section: String? = null
    private var sectionResource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            section = it.getString("vpa_section")
            sectionResource = it.getString("vpa_section_resource") ?: ""
        }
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
            vGrammarStart.setOnClickListener { startSection("grammar") }
            vListeningStart.setOnClickListener { startSection("listening") }
            vReadingStart.setOnClickListener { startSection("reading") }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("vpa_section", section)
        outState.putString("vpa_section_resource", sectionResource)
    }

    // The requests' results are handled on the main thread (where Retrofit doesn't already call back there).
    private fun startSection(name: String) = executeRequest(Interactors.client.getVpaSection(name), { resource ->
        resource ?: return@executeRequest
        appController().dataHelper.cacheResource(resource)
        runOnUiThread { showSection(name, resource.id) }
    }) { runOnUiThread { Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show() } }

    private fun showSection(name: String, resourceId: String) {
        section = name
        sectionResource = resourceId
        answers.clear()
        isLatestInSection = false
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ResourceFragment.newInstance(Vars.EResourceType.ARTICLE, name == "listening"), name)
            .commit()
    }

    /** "dont_know" is the answer of the don't-know button. */
    fun answerQuestion(answer: String, startTime: Long, endTime: Long, isEnd: Boolean) {
        answers.add(Answer(answer, startTime, endTime))
        isLatestInSection = isEnd
        if (isEnd) sendSection()
    }

    /** The section's answers go to the server, which scores them; the section then shows its score and is done. */
    private fun sendSection() {
        val name = section ?: return
        executeRequest(Interactors.client.sendVpaAnswers(name, answers.toList()), { body ->
            val score = body?.string()?.let { JsonParser.parseString(it).asJsonObject["score"]?.asInt } ?: 0
            runOnUiThread { showScore(name, score) }
        }) { runOnUiThread { Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show() } }
    }

    private fun showScore(name: String, score: Int) {
        supportFragmentManager.findFragmentByTag(name)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        val (start, questions) = when (name) {
            "grammar" -> binding.vGrammarStart to binding.vGrammarQuestions
            "listening" -> binding.vListeningStart to binding.vListeningQuestions
            else -> binding.vReadingStart to binding.vReadingQuestions
        }
        start.setText(R.string.vpa_section_done)
        start.isEnabled = false
        questions.text = getString(R.string.vpa_section_score, score)
        section = null
    }

    // The question fragment's host: the running section's questions are its resource; the level
    // test counts as the diagnostic difficulty (one strike a question), and reports through
    // answerQuestion instead of a finished activity.
    override fun getDifficulty() = "diagnostic"
    override fun getGAName() = " - VPA"
    override fun getResourceId() = sectionResource
    override fun getCorrectStrings() = ArrayList<String>()
    override fun setCorrectStrings(correctStrings: ArrayList<String>) {}
    override fun getAllStrings(): List<VoxyString> = emptyList()
    override fun getAllPossibleDistractors(): List<VoxyString> = emptyList()
    override fun showWordList(word: String) {}
    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType) {}
    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType, extra: ActivityCompleteInfo) {}
    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: Vars.EActivityType) {}
    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: Vars.EActivityType, extra: ActivityCompleteInfo) {}
}
