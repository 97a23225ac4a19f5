/*
 * Shows the login error as a plain fragment placed in the activity's dialog container, not as a
 * system dialog. The message's string resource id travels in the arguments. Both close buttons
 * remove the fragment; the support button opens a URL read from resources.
 */
package com.fennotra.news.view.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginDialogBinding

/** The login error, shown over the login screen: try again closes it; contact support opens the support page. */
class LoginDialogFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginDialogBinding.inflate(inflater, container, false)
        binding.vTitle.setText(R.string.login_error_title)
        // requireArguments throws when the fragment was not built through newInstance. The id is
        // read from the bundle, so it survives a recreate.
        binding.vMessage.setText(requireArguments().getInt(MESSAGE))
        binding.vTryAgain.setOnClickListener { dismiss() }
        binding.vCloseButton.setOnClickListener { dismiss() }
        binding.vContactSupport.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.login_support_url))))
        }
        return binding.root
    }

    /**
     * The removal is not added to the back stack, so back does not bring the panel back. A later
     * ShowError replaces whatever is in the container.
     */
    private fun dismiss() = parentFragmentManager.beginTransaction().remove(this).commit()

    companion object {
        private const val MESSAGE = "message"

        // The bundle stores only the resource id, so the text follows the locale in force when the
        // view is built.
        fun newInstance(@StringRes message: Int) = LoginDialogFragment().apply { arguments = bundleOf(MESSAGE to message) }
    }
}
