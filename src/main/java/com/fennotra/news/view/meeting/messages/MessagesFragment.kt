/*
 * Shows a meeting's chat messages in a list and lets the user type and send new ones. The view
 * model is built from a repository scoped to the meeting session's navigation graph. The text
 * field mirrors the view model's draft: the draft is restored on first creation and each edit is
 * saved back. Sending passes the text to the view model and clears the field. The list follows new
 * messages only when the user was already at the bottom.
 */
package com.fennotra.news.view.meeting.messages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMessagesBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.factory.MessagesViewModelFactory
import com.fennotra.news.view.meeting.repository.MessagesRepository

/**
 * By default the repository comes from the view model store of the navigation graph named by the
 * route string, so other destinations in that graph share it; passing a different function
 * replaces that lookup.
 */
class MessagesFragment(
    private val getMessagesRepository: (Fragment) -> MessagesRepository = {
        it.navGraphViewModels<MessagesRepository>(it.getString(R.string.nav_route_meeting_session)).value
    }
) : Fragment(R.layout.fragment_messages) {
    private val viewModel: MessagesViewModel by viewModels { MessagesViewModelFactory(getMessagesRepository(this)) }
    private val viewBinding: FragmentMessagesBinding by viewBinding(CreateMethod.BIND)
    private val messagesAdapter = MessagesAdapter()

    // Forces the hosting activity into day mode before the superclass inflates the layout given to
    // the constructor.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.messages.adapter = messagesAdapter

        viewBinding.exit.setOnClickListener {
            findNavController().navigateUp()
        }

        viewBinding.send.setOnClickListener {
            viewModel.send(viewBinding.message.text.toString())
            // Clearing the field fires afterTextChanged, so the saved draft becomes empty as well.
            viewBinding.message.setText(null)
        }

        // The watcher is attached after this assignment, so restoring the draft does not call
        // saveDraft again.
        if (savedInstanceState == null) {
            viewBinding.message.setText(viewModel.draft)
        }
        viewBinding.message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.saveDraft(viewBinding.message.text.toString())
            }
        })
        // Any other action returns false, leaving it to the field's default handling.
        viewBinding.message.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The key-up event of the same press is consumed without sending again
                if (event?.action != KeyEvent.ACTION_UP) {
                    viewBinding.send.performClick()
                }
                true
            } else false
        }

        // The bottom check runs before submitList, which diffs in the background. For example,
        // with 10 old items and position 9 visible, 12 new items scroll to 11 once committed.
        observeFlow(viewModel.messages, viewLifecycleOwner) { messages ->
            val isScrolledToBottom =
                (viewBinding.messages.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() ==
                        messagesAdapter.currentList.lastIndex
            messagesAdapter.submitList(messages) {
                if (isScrolledToBottom) viewBinding.messages.scrollToPosition(messages.lastIndex)
            }
        }
    }
}
