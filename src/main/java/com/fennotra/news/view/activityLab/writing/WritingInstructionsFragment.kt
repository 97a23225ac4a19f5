/*
 * Instruction screen for the writing activity, built on InstructionsBaseFragment. The navigation
 * argument data is handed to the Koin-created InstructionsViewModel as its parameter. setupUi
 * fills in the writing hint. handleViewCommand reacts to the commands it receives, either moving
 * on to the main writing screen or reporting an error and closing the activity.
 */
package com.fennotra.news.view.activityLab.writing

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabInstructionsSimpleBinding
import com.fennotra.news.view.activityLab.base.InstructionsBaseFragment
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WritingInstructionsFragment :
    InstructionsBaseFragment<FragmentActivityLabInstructionsSimpleBinding>() {

    private val navArgs: WritingInstructionsFragmentArgs by navArgs()

    /**
     * The view model is created lazily by the Koin delegate, so navArgs.data is read only when
     * viewModel is first accessed.
     */
    override val viewModel: InstructionsViewModel by
        viewModel {
            parametersOf(
                navArgs.data
            )
        }

    override val bindingInflater:
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabInstructionsSimpleBinding
        get() = FragmentActivityLabInstructionsSimpleBinding::inflate

    override fun setupUi() {
        binding.description.setText(getString(R.string.writing_hint))
        // The description's layout params are replaced with wrap_content in both directions and a
        // top margin of m8. getDimension returns pixels as a Float, which toInt truncates.
        val descriptionLayoutParams =
            LinearLayout
                .LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        descriptionLayoutParams.setMargins(
            0,
            resources.getDimension(R.dimen.m8).toInt(),
            0,
            0
        )
        binding.description.layoutParams = descriptionLayoutParams
    }

    override fun handleViewCommand(command: InstructionsViewCommand) {
        // Only NavigateToMain and ShowError are acted on, and any other command is ignored.
        when (command) {
            is InstructionsViewCommand.NavigateToMain -> {
                // The lab data carried by the command is passed on through the generated
                // Directions action to the main fragment.
                findNavController().navigate(
                    WritingInstructionsFragmentDirections
                        .toMainFragment(
                            command.labData
                        )
                )
            }
            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                // An error ends this flow: after the short toast, the hosting activity is finished
                // rather than left on the instructions screen.
                requireActivity().finish()
            }
            else -> {}
        }
    }
}
