package com.fennotra.news.view.units.vpa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fennotra.news.databinding.VpaStartActivityBinding
import com.fennotra.news.view.base.VoxyActivity

/** The proficiency assessment (VPA): its sections and the answers its question fragments report. */
class VpaActivity : VoxyActivity() {
    companion object {
        fun newInstance(context: Context) = Intent(context, VpaActivity::class.java)
    }

    private lateinit var binding: VpaStartActivityBinding

    /** True when the question on screen is the last one of its section. */
    var isLatestInSection = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VpaStartActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun answerQuestion(answer: String, startTime: Long, endTime: Long, isEnd: Boolean) {
        isLatestInSection = isEnd
    }
}
