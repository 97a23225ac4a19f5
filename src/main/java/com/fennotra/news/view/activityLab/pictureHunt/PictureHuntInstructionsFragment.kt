/*
 * Shows the instructions for one step of the picture hunt lab, choosing the icon and texts from
 * navArgs.data.step. Koin builds the shared instructions view model from the navigation data, and
 * onCreate passes it the lab data. The view model answers with commands: NavigateToMain opens the
 * first or second step screen, using the same step check as the UI, and ShowError shows a toast
 * and closes the activity.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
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

class PictureHuntInstructionsFragment :
    InstructionsBaseFragment<FragmentActivityLabInstructionsSimpleBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabInstructionsSimpleBinding =
        FragmentActivityLabInstructionsSimpleBinding::inflate
    private val navArgs: PictureHuntInstructionsFragmentArgs by navArgs()

    /**
     * Koin creates the view model lazily on first access and passes navArgs.data as its parameter.
     */
    override val viewModel: InstructionsViewModel by viewModel { parametersOf(navArgs.data) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the lab data is set before the view model sends any
        // commands.
        viewModel.setActivityLabData(navArgs.labData)
    }

    override fun setupUi() {
        // Any step other than 1 gets the second-step content, so both step 2 and step 0 show it.
        if (navArgs.data.step == 1) {
            Glide.with(requireContext()).load(R.drawable.ic_picture_hunt_first_step)
                .into(binding.icon)
            binding.typeTitle.text = getString(R.string.picture_hunt_first_step_instruction)
            binding.description.text = getString(R.string.picture_hunt_hint_first_step)
        } else {
            Glide.with(requireContext()).load(R.drawable.ic_picture_hunt_second_step_instructions)
                .into(binding.icon)
            binding.typeTitle.text = getString(R.string.picture_hunt_second_step_instruction)
            binding.description.text = getString(R.string.picture_hunt_hint_second_step)
        }
    }

    override fun handleViewCommand(command: InstructionsViewCommand) {
        when (command) {
            is InstructionsViewCommand.NavigateToMain -> {
                // Uses the same step test as setupUi, so the screen it opens matches the
                // instructions shown.
                if (navArgs.data.step==1) {
                    findNavController().navigate(
                        PictureHuntInstructionsFragmentDirections.toFirstStep(
                            command.labData
                        )
                    )
                } else {
                    // The second step also needs reviewData, and the !! throws if the arguments do
                    // not carry it.
                    findNavController().navigate(
                        PictureHuntInstructionsFragmentDirections.toSecondStep(
                            command.labData, navArgs.reviewData!!
                        )
                    )
                }
            }

            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // Closes the whole host activity, not just this fragment, right after the toast is
                // queued.
                requireActivity().finish()
            }
        }
    }
}
