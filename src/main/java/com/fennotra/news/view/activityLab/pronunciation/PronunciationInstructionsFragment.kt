/*
 * Shows the pronunciation instructions screen and reacts to commands from an
 * InstructionsViewModel. Koin builds the view model with navArgs.data as its parameter, so the
 * data from the activity reaches the view model through the navigation arguments. A NavigateToMain
 * command moves to the main fragment and carries its lab data. A ShowError command shows a toast
 * and closes the whole activity.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.databinding.FragmentActivityLabInstructionsPronunciationBinding
import com.fennotra.news.view.activityLab.base.InstructionsBaseFragment
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PronunciationInstructionsFragment :
    InstructionsBaseFragment<FragmentActivityLabInstructionsPronunciationBinding>() {

    private val navArgs: PronunciationInstructionsFragmentArgs by navArgs()
    /**
     * The view model is created lazily, so navArgs, and through it the fragment's arguments
     * bundle, is read only when the view model is first used.
     */
    override val viewModel: InstructionsViewModel by viewModel {
        parametersOf(navArgs.data)
    }

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentActivityLabInstructionsPronunciationBinding =
        FragmentActivityLabInstructionsPronunciationBinding::inflate

    /**
     * Left empty because this screen adds no setup of its own.
     */
    override fun setupUi() {}

    override fun handleViewCommand(command: InstructionsViewCommand) {
        when (command) {
            is InstructionsViewCommand.NavigateToMain -> {
                findNavController().navigate(
                    PronunciationInstructionsFragmentDirections.toMainFragment(
                        command.labData
                    )
                )
            }
            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT)
                    .show()
                // Closes the whole activity, not only this screen, so the user does not stay in a
                // flow that has failed.
                requireActivity().finish()
            }
        }
    }
}
