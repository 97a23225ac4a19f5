/*
 * Fills the form from ProfileViewModel's user LiveData. Saving sends the edited names back
 * together with the user's phone number and timezone as loaded. The view model's viewState answers
 * with a short toast on Done, or with the failure's own message on Failed. Both observers are tied
 * to viewLifecycleOwner, so they stop with the view rather than the fragment.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.fennotra.news.R
import com.fennotra.news.view.profile.ProfileViewModel

/** The older account screen's content: the learner's e-mail and name, which can be changed and saved. */
class MyAccountFragment : VoxyFragment() {
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_account, container, false)
        val firstName = root.findViewById<EditText>(R.id.account_first_name)
        val lastName = root.findViewById<EditText>(R.id.account_last_name)
        // Every emission rewrites both name fields, which replaces any edits not yet saved.
        viewModel.getUser().observe(viewLifecycleOwner) { user ->
            root.findViewById<TextView>(R.id.account_email).text = user.email
            firstName.setText(user.firstName)
            lastName.setText(user.lastName)
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ProfileViewModel.ViewState.Done -> Toast.makeText(context, R.string.account_saved, Toast.LENGTH_SHORT).show()
                is ProfileViewModel.ViewState.Failed -> Toast.makeText(context, state.message, Toast.LENGTH_LONG).show()
                else -> {}
            }
        }
        root.findViewById<View>(R.id.account_save).setOnClickListener {
            // Before the user has loaded there is no phone number or timezone to carry over, so
            // the tap does nothing.
            val user = viewModel.getUser().value ?: return@setOnClickListener
            // Only the names come from the form. The e-mail is shown but never sent, and phone and
            // timezone pass through unchanged.
            viewModel.onUpdateUser(firstName.text.toString(), lastName.text.toString(), user.phoneNumber, user.timezone)
        }
        return root
    }
}
