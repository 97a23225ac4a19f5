/*
 * Shows the lab's start screen: a title, an intro, a blurred background image and a close button
 * that asks before leaving. It observes viewModel.onVMResult for the lifetime of the view and
 * reacts only to successes. An ActivityLab success fills a menu with one item for each lab type it
 * lists. Pressing an item either starts the reading quiz at once or asks the view model for that
 * lab, and the resulting lab object then starts the matching lab through fragmentCommunicator.
 * Three helpers map each ActivityLabType to its title, description and icon.
 */
package com.fennotra.news.view.activities.activityLab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentAcitivityLabStartBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.ActivityLab
import com.fennotra.news.model.InfoMatchLab
import com.fennotra.news.model.PictureHuntLab
import com.fennotra.news.model.ReadingQuizLab

class ActivityLabStartFragment : ActivityLabBaseFragment<FragmentAcitivityLabStartBinding>() {

    companion object {
        fun newInstance() = ActivityLabStartFragment().apply {
            arguments = Bundle().apply {

            }
        }

        const val tag = "pre_frag"
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAcitivityLabStartBinding
        get() = FragmentAcitivityLabStartBinding::inflate

    override fun setupUI() {
        super.setupUI()
        binding.titleLabel.text = viewModel.resourceHelper.title
        binding.subTitleLabel.text = viewModel.resourceHelper.intro
        // The blurred preview needs a context, so it is skipped while the fragment is detached.
        context?.let { viewModel.resourceHelper.setBlurredImgPreview(binding.backgroundImageView, it) }
        binding.closeButton.setOnClickListener { showLeaveDialog() }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; errors and
        // other results are ignored.
        viewModel.onVMResult.observe(viewLifecycleOwner) { vmResult ->
            when (vmResult) {
                is VMResult.Success<*> -> {
                    handleVMResultSuccess(vmResult)
                }

                else -> {}
            }
        }
    }

    // An ActivityLab result lists the available labs as menu items; any other lab result starts that lab.
    private fun handleVMResultSuccess(vmResult: VMResult.Success<*>) {
        when (vmResult.data) {
            is ActivityLab -> {
                val activityLab = vmResult.data as ActivityLab
                // Items appear in ActivityLabType declaration order, not in the order of
                // activityLab.types, and only for the types the lab lists.
                ActivityLabType.values().forEach { labType ->
                    val type = activityLab.types.firstOrNull { type -> type == labType.type }
                    if (type != null) {
                        // attachToRoot is false, so the container's layout params are applied but
                        // the view is added explicitly further down.
                        val inflatedView = layoutInflater.inflate(R.layout.layout_menu_item_activity_lab, binding.alMenuItemsContainer, false)
                        inflatedView.findViewById<TextView>(R.id.alItemTitle).text = getString(titleResId(labType))
                        inflatedView.findViewById<TextView>(R.id.alItemDescription).text = getString(descriptionResId(labType))
                        inflatedView.findViewById<ImageView>(R.id.alItemIcon).setImageResource(imageResId(labType))
                        // "reading_quiz" starts straight away without a fetch; every other type
                        // calls viewModel.getLab, whose success returns through onVMResult into
                        // the else branch below.
                        if(type == "reading_quiz") {
                            inflatedView.findViewById<Button>(R.id.alItemStartButton).setOnClickListener {
                                fragmentCommunicator?.startActivityLab(ActivityLabType.READING_QUIZ)
                            }
                        } else {
                            inflatedView.findViewById<Button>(R.id.alItemStartButton).setOnClickListener {
                                viewModel.getLab(labType)
                            }
                        }
                        binding.alMenuItemsContainer.addView(inflatedView)
                    }
                }
            }
            else -> {
                // Maps the class of the fetched lab to its type; any other data type also starts
                // READING_QUIZ.
                fragmentCommunicator?.startActivityLab((when(vmResult.data) {
                    is PictureHuntLab -> ActivityLabType.PICTURE_HUNT
                    is InfoMatchLab -> ActivityLabType.INFO_MATCH
                    is ReadingQuizLab -> ActivityLabType.READING_QUIZ
                    else -> ActivityLabType.READING_QUIZ
                }))
            }
        }
    }

    /**
     * Each of the three helpers uses an exhaustive when over ActivityLabType, so adding a lab type
     * forces a new branch in all of them.
     */
    private fun titleResId(item: ActivityLabType): Int {
        return when(item) {
            ActivityLabType.PICTURE_HUNT -> R.string.picture_hunt
            ActivityLabType.INFO_MATCH -> R.string.info_match
            ActivityLabType.READING_QUIZ -> R.string.reading_quiz
        }
    }

    private fun imageResId(item: ActivityLabType): Int {
        return when(item) {
            ActivityLabType.PICTURE_HUNT -> R.drawable.ic_picture_hunt
            // INFO_MATCH and READING_QUIZ share one icon; only PICTURE_HUNT has its own.
            ActivityLabType.INFO_MATCH -> R.drawable.ic_activity_lab_item
            ActivityLabType.READING_QUIZ -> R.drawable.ic_activity_lab_item
        }
    }

    private fun descriptionResId(item: ActivityLabType): Int {
        return when(item) {
            // The picture hunt description reuses its second-step instruction string.
            ActivityLabType.PICTURE_HUNT -> R.string.picture_hunt_second_step_instruction
            ActivityLabType.INFO_MATCH -> R.string.info_match_description
            ActivityLabType.READING_QUIZ -> R.string.reading_quiz_description
        }
    }
}
