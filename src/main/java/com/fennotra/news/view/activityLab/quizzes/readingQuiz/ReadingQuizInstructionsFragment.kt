/*
 * Shows the reading-quiz instructions screen and reacts to commands from an InstructionsViewModel
 * built from the InstructionsData in its navigation arguments. setupUi fills in the icon and the
 * title. handleViewCommand navigates on to the main fragment with the ActivityLabData that a
 * NavigateToMain command carries. On ShowError it shows the command's message as a toast and ends
 * the hosting activity, and it ignores every other command type.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabInstructionsSimpleBinding
import com.fennotra.news.view.activityLab.base.InstructionsBaseFragment
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReadingQuizInstructionsFragment : InstructionsBaseFragment<FragmentActivityLabInstructionsSimpleBinding>() {

    private val navArgs: ReadingQuizInstructionsFragmentArgs by navArgs()
    /**
     * Both delegates are lazy, so navArgs.data is read only when the view model is first used. A
     * missing or null argument then throws from fromBundle at that point.
     */
    override val viewModel: InstructionsViewModel by viewModel {
        parametersOf(navArgs.data)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabInstructionsSimpleBinding
        get() = FragmentActivityLabInstructionsSimpleBinding::inflate

    override fun setupUi() {
        Glide.with(requireContext()).load(R.drawable.ic_activity_lab_item).into(binding.icon)
        binding.typeTitle.text = getString(R.string.reading_quiz_task_title)
    }

    override fun handleViewCommand(command: InstructionsViewCommand) {
        when (command) {
            is InstructionsViewCommand.NavigateToMain -> {
                // The action carries the ActivityLabData from the command as the main fragment's
                // "data" argument.
                findNavController().navigate(
                    ReadingQuizInstructionsFragmentDirections.toMainFragment(command.labData)
                )
            }
            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // The whole activity is finished, not just this screen, so no quiz screen stays
                // open after the error.
                requireActivity().finish()
            }
            else -> {}
        }
    }
}
