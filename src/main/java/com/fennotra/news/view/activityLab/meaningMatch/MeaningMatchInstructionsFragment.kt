/*
 * Runs the meaning-match instructions step. Its arguments arrive as a "data" Bundle entry and
 * become InstructionsData, which is handed to InstructionsViewModel. The ViewModel's
 * NavigateToMain command moves to the main screen with the fetched ActivityLabData, while
 * ShowError ends the whole activity. The two Args classes here convert each screen's single
 * argument to and from a Bundle under that same key.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabInstructionsSimpleBinding
import com.fennotra.news.view.activityLab.base.InstructionsBaseFragment
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import com.fennotra.news.view.activityLab.model.ActivityLabData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.os.Bundle
import androidx.navigation.NavArgs

/** Meaning-match instructions: fetches the lab, then opens MeaningMatchMainFragment. */
class MeaningMatchInstructionsFragment : InstructionsBaseFragment<FragmentActivityLabInstructionsSimpleBinding>() {

    private val navArgs: MeaningMatchInstructionsFragmentArgs by navArgs()
    /**
     * Koin passes navArgs.data as the ViewModel's constructor parameter, so the fragment's
     * arguments must be set before the ViewModel is first used.
     */
    override val viewModel: InstructionsViewModel by viewModel { parametersOf(navArgs.data) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabInstructionsSimpleBinding
        get() = FragmentActivityLabInstructionsSimpleBinding::inflate

    override fun setupUi() {
        Glide.with(requireContext()).load(R.drawable.ic_meaning_match_main).into(binding.icon)
        binding.typeTitle.text = getString(R.string.meaning_match_title)
    }

    override fun handleViewCommand(command: InstructionsViewCommand) {
        // Any other InstructionsViewCommand falls through to the empty else branch and is ignored.
        when (command) {
            is InstructionsViewCommand.NavigateToMain ->
                findNavController().navigate(ToMainFragment(command.labData))
            is InstructionsViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // Finishing the host activity leaves the lab entirely rather than stepping back
                // inside the graph.
                requireActivity().finish()
            }
            else -> {}
        }
    }

    /**
     * Private NavDirections for to_main_fragment; its Bundle comes from
     * MeaningMatchMainFragmentArgs, so the main screen's fromBundle finds "data".
     */
    private data class ToMainFragment(val data: ActivityLabData) : NavDirections {
        override fun getActionId(): Int = R.id.to_main_fragment
        override fun getArguments(): Bundle = MeaningMatchMainFragmentArgs(data).toBundle()
    }
}

/** The one argument of MeaningMatchInstructionsFragment, under "data". */
data class MeaningMatchInstructionsFragmentArgs(val data: InstructionsData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("data", data) }

    companion object {
        /**
         * Static for navArgs(), which looks up fromBundle by reflection.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MeaningMatchInstructionsFragmentArgs = MeaningMatchInstructionsFragmentArgs(
            bundle.getSerializable("data") as InstructionsData?
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
        )
    }
}

/** The one argument of MeaningMatchMainFragment, under "data". */
data class MeaningMatchMainFragmentArgs(val data: ActivityLabData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("data", data) }

    companion object {
        /**
         * A missing or null "data" throws instead of yielding a screen without a lab.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MeaningMatchMainFragmentArgs = MeaningMatchMainFragmentArgs(
            bundle.getSerializable("data") as ActivityLabData?
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
        )
    }
}
