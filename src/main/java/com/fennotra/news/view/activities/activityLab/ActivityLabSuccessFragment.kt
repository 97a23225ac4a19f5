/*
 * Shows the success screen that ends an activity lab task. The title and blurred background image
 * come from the view model's resource helper. The close button opens the leave dialog. The next
 * button reads the activity type from the arguments and either sends progress or finishes through
 * the fragment communicator.
 */
package com.fennotra.news.view.activities.activityLab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentPictureHuntActivitySuccessBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivityLabSuccessFragment  : ActivityLabBaseFragment<FragmentPictureHuntActivitySuccessBinding>() {

    companion object {
        const val tag = "al_activity_success_fragment"

        fun newInstance(): ActivityLabSuccessFragment {
            return ActivityLabSuccessFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntActivitySuccessBinding =
            FragmentPictureHuntActivitySuccessBinding::inflate

    override fun setupUI() {
        super.setupUI()
        binding.run {
            alHeader.alTitle.setText(viewModel.resourceHelper.getTitle())
            // The blurred preview needs a Context, so it is skipped while the fragment is not
            // attached.
            context?.let {
                viewModel.resourceHelper.setBlurredImgPreview(phBackgroundImage, it)
            }
            closeButton.onClick {
                showLeaveDialog()
            }
            phSuccessNextButton.onClick {
                // newInstance puts no ACTIVITY_TYPE into the arguments, so the caller must add it
                // before this tap. A missing value makes the non-null cast throw.
                val activityType =  arguments?.getSerializable("ACTIVITY_TYPE") as ActivityLabType
                // Only picture hunt reports progress here; every other type finishes directly.
                when(activityType) {
                    ActivityLabType.PICTURE_HUNT -> fragmentCommunicator?.sendProgress(activityType)
                    else -> fragmentCommunicator?.finishActivity()
                }

            }
        }
    }
}
