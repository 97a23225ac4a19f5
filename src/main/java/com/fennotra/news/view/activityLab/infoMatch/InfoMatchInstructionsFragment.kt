/*
 * Instruction screen of the info-match flow. It fills in a title, an icon and a fixed list of
 * three numbered steps. It also reacts to commands from an InstructionsViewModel that Koin builds
 * with the InstructionsData read from this fragment's navigation arguments. It overrides hooks of
 * InstructionsBaseFragment, so the base class decides when setupUi and handleViewCommand run.
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

class InfoMatchInstructionsFragment : InstructionsBaseFragment<FragmentActivityLabInstructionsListBinding>() {
    override val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentActivityLabInstructionsListBinding
        get() = FragmentActivityLabInstructionsListBinding::inflate

    /**
     * Both delegates are lazy, so the order of declaration does not matter. navArgs is resolved
     * only on the view model's first access, when it reads the arguments through
     * InfoMatchInstructionsFragmentArgs.fromBundle. That call throws IllegalArgumentException if
     * "data" is absent or null.
     */
    override val viewModel: InstructionsViewModel by viewModel { parametersOf(navArgs.data) }
    private val navArgs by navArgs<InfoMatchInstructionsFragmentArgs>()

    override fun setupUi() = with(binding) {
        typeTitle.text = getString(R.string.info_match_task_title)
        Glide.with(requireContext()).load(R.drawable.ic_info_match_instructions).into(icon)
        instructions.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val adapter = InstructionsAdapterOld(requireContext())
        instructions.adapter = adapter
        // The first value of each item is the step number, 1 to 3. The second is the string
        // resource shown for that step.
        adapter.submitList(
            listOf(
                ActivityLabInstruction(1, R.string.info_match_hint_description_1),
                ActivityLabInstruction(2, R.string.info_match_hint_description_2),
                ActivityLabInstruction(3, R.string.info_match_hint_description_3)
            )
        )
    }

    override fun handleViewCommand(
        command: InstructionsViewCommand,
    ) {
        // Goes forward through the to_main_fragment action, carrying the ActivityLabData from the
        // command rather than this fragment's own arguments.
        if (command is InstructionsViewCommand.NavigateToMain) {
            findNavController().navigate(
                InfoMatchInstructionsFragmentDirections.toMainFragment(data = command.labData)
            )
        } else if (command is InstructionsViewCommand.ShowError) {
            // On error the hosting activity is finished, so the whole flow closes, not only this
            // screen.
            Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
    }
}
