/*
 * Defines the closed set of payloads an activity-lab screen can be given, with one data class per
 * activity kind. Each class carries the shared CommonActivityLabData plus its own content. Because
 * the interface is sealed, a `when` over ActivityLabData can be exhaustive, so adding a variant
 * forces every such `when` to handle it. Serializable allows Java serialization of instances, but
 * that only succeeds at runtime if every nested field type is serializable as well.
 */
package com.fennotra.news.view.activityLab.model

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.TranscriptSegment
import com.fennotra.news.datalayer.activityLab.model.infoMatch.InfoMatchCapabilities
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.ListeningQuizQuestion
import com.fennotra.news.datalayer.activityLab.model.meaningMatch.MeaningMatchCapabilities
import com.fennotra.news.datalayer.activityLab.model.pictureHunt.PictureHuntCapabilities
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationCapabilities
import com.fennotra.news.datalayer.activityLab.model.readingQuiz.ReadingQuizCapabilities
import com.fennotra.news.datalayer.activityLab.model.spelling.SpellingCapabilities
import com.fennotra.news.datalayer.activityLab.model.writing.WritingCapabilities
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHint
import java.io.Serializable

sealed interface ActivityLabData : Serializable{
    /**
     * Every variant overrides this, so callers can read the shared data without first checking
     * which variant they hold.
     */
    val commonData: CommonActivityLabData

    /**
     * Unlike most variants, this one holds its content directly: player data, keywords, questions
     * and transcript segments, rather than one capabilities object.
     */
    data class ListeningQuizData(
        override val commonData: CommonActivityLabData,
        val audioPlayerData: AudioPlayerData,
        val keywords: List<ActivityLabKeyword>,
        val questions: List<ListeningQuizQuestion>,
        val transcript: List<TranscriptSegment>
    ) : ActivityLabData, Serializable

    /**
     * The audio and body fields are plain strings, and nothing here checks their format.
     */
    data class MainResourceData(
        val keywords: List<ActivityLabKeyword>,
        val audio: String,
        val body: String,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    /**
     * A Map holds at most one translation per word key.
     */
    data class PictureHuntData(
        val capabilities: PictureHuntCapabilities,
        val wordToTranslation: Map<String, String>,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    /**
     * This variant and the ones through InfoMatchData pair a single capabilities object with
     * commonData.
     */
    data class ReadingQuizData(
        val capabilities: ReadingQuizCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    data class WritingData(
        val capabilities: WritingCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    data class MeaningMatchData(
        val capabilities: MeaningMatchCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    data class PronunciationData(
        val capabilities: PronunciationCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    data class SpellingData(
        val capabilities: SpellingCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    data class InfoMatchData(
        val capabilities: InfoMatchCapabilities,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

    /**
     * Nothing here ties the size or order of answers to hints.
     */
    data class GrammarSwipeData(
        val hints: List<GrammarSwipeHint>,
        val answers:List<List<String>>,
        override val commonData: CommonActivityLabData
    ) : ActivityLabData, Serializable

}
