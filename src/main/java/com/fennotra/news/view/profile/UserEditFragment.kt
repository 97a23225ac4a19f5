/*
 * Edits the name, phone and time zone of the user held by the activity-scoped ProfileViewModel and
 * saves them through it. The activity reports the outcome and returns to the profile on success.
 */
package com.fennotra.news.view.profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.view.base.VoxyFragment

/** The profile's edit screen (action fromUserEditScreenToProfile): name, phone and time zone. */
class UserEditFragment : VoxyFragment(R.layout.user_edit_fragment) {
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fun field(id: Int) = view.findViewById<EditText>(id)!!
        val firstName = field(R.id.vEditFirstName)
        val lastName = field(R.id.vEditLastName)
        val phone = field(R.id.vEditMobileNumber)
        val timezone = field(R.id.vEditTimeZone)
        // The fields are filled once from the current value; if the user isn't loaded yet they
        // start empty and aren't filled later.
        viewModel.getUser().value?.let {
            firstName.setText(it.firstName)
            lastName.setText(it.lastName)
            phone.setText(it.phoneNumber)
            timezone.setText(it.timezone)
        }
        view.findViewById<View>(R.id.vSaveButton)!!.setOnClickListener {
            viewModel.onUpdateUser(firstName.text.toString(), lastName.text.toString(), phone.text.toString(), timezone.text.toString())
        }
    }
}
