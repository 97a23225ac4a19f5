/*
 * Shows the spelling instructions screen. The navigation arguments feed InstructionsViewModel, and
 * setupUi fills a fixed four-step instruction list. View commands from the model either move on to
 * the main spelling fragment with the lab data, or show an error and close the activity. setupUi
 * and handleViewCommand override members of InstructionsBaseFragment.
 */
package com.fennotra.news.view.activityLab.spelling

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabInstructionsListBinding
import com.fennotra.news.view.activityLab.base.InstructionsBaseFragment
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import com.fennotra.news.view.activityLab.instructions.adapter.ActivityLabInstruction
import com.fennotra.news.view.activityLab.instructions.adapter.InstructionsAdapterOld
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SpellingInstructionsFragment :
    InstructionsBaseFragment<FragmentActivityLabInstructionsListBinding>() {
    private val navArgs: SpellingInstructionsFragmentArgs by navArgs()
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentActivityLabInstructionsListBinding
        get() = FragmentActivityLabInstructionsListBinding::inflate

    /**
     * Koin builds the view model with navArgs.data as its parameter, so the arguments are read on
     * first access and navArgs throws if "data" is absent.
     */
    override val viewModel: InstructionsViewModel by viewModel { parametersOf(navArgs.data) }

    override fun setupUi() {
        binding.apply {
            typeTitle.setText(R.string.spelling_title)
            Glide.with(requireContext()).load(R.drawable.ic_info_match_instructions).into(icon)

            instructions.layoutManager = LinearLayoutManager(requireContext())
            val adapter = InstructionsAdapterOld(requireContext())
            instructions.adapter = adapter

            // The steps are numbered 1 to 4 and paired with string resources; the list is static
            // and does not depend on the view model.
            adapter.submitList(
                listOf(
                    ActivityLabInstruction(1, R.string.spelling_hint_description_1),
                    ActivityLabInstruction(2, R.string.spelling_hint_description_2),
                    ActivityLabInstruction(3, R.string.spelling_hint_description_3),
                    ActivityLabInstruction(4, R.string.spelling_hint_description_4)
                )
            )
        }
    }

    override fun handleViewCommand(command: InstructionsViewCommand) {
        when (command) {
            is InstructionsViewCommand.NavigateToMain -> findNavController().navigate(
                SpellingInstructionsFragmentDirections.toMainFragment(command.labData)
            )

            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // Finishing the host activity ends the whole spelling flow rather than only
                // leaving this fragment, and the toast still shows because it is created before
                // finishing.
                requireActivity().finish()
            }
        }

    }
}
