/*
 * Shows the list of activity types for one resource and starts the activity screen the user picks.
 * The view model is built from the navigation argument, each field of its view state drives one
 * widget, and list clicks go back to the view model together with the current title text. The view
 * model answers through a queue of commands, which is read only while the view is resumed. Each
 * command either launches an activity screen or shows an error toast, and in both cases the host
 * activity is then finished.
 */
package com.fennotra.news.view.activityLab.menu

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentActivityLabResourceMenuBinding
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.grammarSwipe.GrammarSwipeActivity
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchActivity
import com.fennotra.news.view.activityLab.menu.adapter.ActivityLabTypeAdapter
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivity
import com.fennotra.news.view.activityLab.pronunciation.PronunciationActivity
import com.fennotra.news.view.activityLab.quizzes.listeningQuiz.ListeningQuizActivity
import com.fennotra.news.view.activityLab.quizzes.readingQuiz.ReadingQuizActivity
import com.fennotra.news.view.activityLab.spelling.SpellingActivity
import com.fennotra.news.view.activityLab.writing.WritingActivity
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MenuFragment : ActivityLabBaseFragmentOld<FragmentActivityLabResourceMenuBinding>() {
    private val navArgs by navArgs<MenuFragmentArgs>()
    /**
     * The view model is created with navArgs.data as a Koin parameter, so the navigation arguments
     * must be present the first time viewModel is read.
     */
    private val viewModel by viewModel<MenuViewModel> { parametersOf(navArgs.data) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabResourceMenuBinding
        get() = FragmentActivityLabResourceMenuBinding::inflate

    override fun setupUi() = with(binding) {
        activities.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The click reads the title label's current text, so a click that comes before the title
        // state has arrived sends whatever text the label holds at that moment.
        val adapter = ActivityLabTypeAdapter(requireContext()) { type ->
            viewModel.onStartActivityClick(type, binding.titleLabel.text.toString())
        }
        activities.adapter = adapter

        // Each observer gets one selector over viewState, so each widget is updated from its own
        // field.
        observeProperty(viewModel.viewState, { it.isLoading }) {
            if (it)
                loadingProgress.showLoadingScreen()
            else
                loadingProgress.hideLoadingScreen {}
        }

        observeProperty(viewModel.viewState, { it.title }) {
            titleLabel.text = it
        }

        observeProperty(viewModel.viewState, { it.subTitle }) {
            subTitleLabel.text = it
        }

        observeProperty(viewModel.viewState, { it.backgroundImage }) {
            setBlurredImgPreview(it)
        }

        observeProperty(viewModel.viewState, { it.availableActivities }) {
            adapter.submitList(it)
        }

        // Drain every queued command while the view is at least resumed
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection pauses when the view drops below RESUMED and restarts on return, so
            // commands queued in the meantime wait rather than being lost. Each emission is the
            // whole container, and the poll loop drains it until poll returns null, so several
            // queued commands are handled in one pass.
            viewModel.viewCommands.flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    while (true) {
                        commands.poll()?.let(::handleViewCommand) ?: break
                    }
                }
                .collect()
        }

        binding.close.setOnClickListener {
            showLeaveDialog()
        }
    }

    /**
     * Only exceptions thrown synchronously by loadImage are caught here, and the view model is
     * told about them.
     */
    private fun setBlurredImgPreview(imageUrl: String) = with(binding) {
        try {
            backgroundImage.loadImage(
                url = imageUrl,
                useBlur = true,
                useCache = true,
            )
        } catch (ex: Exception) {
            viewModel.onSetBlurredImageError(ex)
        }
    }

    fun handleViewCommand(viewCommand: MenuViewCommand) {
        when (viewCommand) {
            is MenuViewCommand.NavigateToActivity -> {
                // This when is used as an expression with no else branch, so any new
                // ActivityLabType value must get a case here before the code compiles.
                val intent = when (viewCommand.requestData.type) {
                    ActivityLabType.PICTURE_HUNT -> Intent(requireActivity(), PictureHuntActivity::class.java)
                    ActivityLabType.INFO_MATCH -> Intent(requireActivity(), InfoMatchActivity::class.java)
                    ActivityLabType.READING_QUIZ -> Intent(requireActivity(), ReadingQuizActivity::class.java)
                    ActivityLabType.PRONUNCIATION -> Intent(requireActivity(), PronunciationActivity::class.java)
                    ActivityLabType.MEANING_MATCH -> Intent(requireActivity(), MeaningMatchActivity::class.java)
                    ActivityLabType.WRITING -> Intent(requireActivity(), WritingActivity::class.java)
                    ActivityLabType.SPELLING -> Intent(requireActivity(), SpellingActivity::class.java)
                    ActivityLabType.GRAMMAR_SWIPE -> Intent(requireActivity(), GrammarSwipeActivity::class.java)
                    ActivityLabType.LISTENING_QUIZ -> Intent(requireActivity(), ListeningQuizActivity::class.java)
                }
                // The target screen gets two extras: the request data wrapped with the title under
                // INSTRUCTIONS_DATA, and the raw request data under its own literal key.
                intent.putExtra(
                    INSTRUCTIONS_DATA,
                    InstructionsData(
                        requestData = viewCommand.requestData,
                        title = viewCommand.title,
                    )
                )
                intent.putExtra("ACTIVITY_LAB_REQUEST_DATA", viewCommand.requestData)
                startActivity(intent)
                // The host is finished right after the launch, so it is not left in the back stack
                // behind the started screen.
                requireActivity().finish()
            }
            is MenuViewCommand.ShowError -> {
                // errorMessageRes is passed to the resource-id overload of makeText, and the
                // screen is then closed.
                Toast.makeText(requireContext(), viewCommand.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }

    companion object {
        /**
         * This is the extra key that receiving screens must use to read the InstructionsData put
         * in by handleViewCommand.
         */
        const val INSTRUCTIONS_DATA = "INSTRUCTIONS_DATA"
    }
}
