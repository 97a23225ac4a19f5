/*
 * Koin module that declares the activity-lab view models. A screen passes its parameters through
 * parametersOf, and each lambda destructures them in the order and types it names. Every get()
 * resolves a further dependency from the Koin graph. A parameter of the wrong type or position
 * fails when the view model is created.
 */
package com.fennotra.news.di.presentation.activityLab

import com.fennotra.news.view.activityLab.grammarSwipe.GrammarSwipeViewModel
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchMainViewModel
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import com.fennotra.news.view.activityLab.main.ActivityLabViewModel
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchMainViewModel
import com.fennotra.news.view.activityLab.menu.MenuViewModel
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivityViewModel
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntMainViewModel
import com.fennotra.news.view.activityLab.pronunciation.PronunciationMainViewModel
import com.fennotra.news.view.activityLab.quizzes.listeningQuiz.ListeningQuizViewModel
import com.fennotra.news.view.activityLab.quizzes.readingQuiz.ReadingQuizMainViewModel
import com.fennotra.news.view.activityLab.spelling.SpellingMainViewModel
import com.fennotra.news.view.activityLab.writing.WritingMainViewModel
import java.io.Serializable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The activity-lab view models; each takes from its screen the parameters its constructor names. */
val activityLabModule = module {
    // The base fragment passes the activity's ACTIVITY_LAB_REQUEST_DATA extra as a plain Serializable.
    viewModel { (requestData: Serializable?) -> ActivityLabViewModel(requestData as ActivityLabRequestData, get()) }
    // The screen supplies the instructions data; two more dependencies come from the graph.
    viewModel { (data: InstructionsData) -> InstructionsViewModel(data, get(), get()) }
    // Requires the resource request form of the data, not ActivityLabData.
    viewModel { (data: ActivityLabResourceRequestData) -> MenuViewModel(data, get()) }
    // This one and the other view models without parameters can be requested without parametersOf.
    viewModel { GrammarSwipeViewModel() }
    viewModel { ListeningQuizViewModel() }
    // Needs specifically the writing form of ActivityLabData.
    viewModel { (data: ActivityLabData.WritingData) -> WritingMainViewModel(data, get()) }
    viewModel { PictureHuntActivityViewModel() }
    // Takes no screen parameters, only one dependency from the graph.
    viewModel { PictureHuntMainViewModel(get()) }
    // This and the next four share one shape: the screen's ActivityLabData plus one dependency
    // from the graph.
    viewModel { (data: ActivityLabData) -> InfoMatchMainViewModel(data, get()) }
    viewModel { (data: ActivityLabData) -> MeaningMatchMainViewModel(data, get()) }
    viewModel { (data: ActivityLabData) -> PronunciationMainViewModel(data, get()) }
    viewModel { (data: ActivityLabData) -> ReadingQuizMainViewModel(data, get()) }
    viewModel { (data: ActivityLabData) -> SpellingMainViewModel(data, get()) }
}
