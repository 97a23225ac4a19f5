/*
 * Shows a full-width dialog offering to join a class, filled entirely from its navigation
 * argument. onViewCreated loads the teacher avatar, builds the description from the teacher name
 * and start time, and wires the buttons. Join starts the meeting activity with the class's join
 * URL, id and group flag, then dismisses; close and dismiss only dismiss.
 */
package com.fennotra.news.view.classes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogJoinClassBinding
import com.fennotra.news.view.utils.navigation.startMeetingActivity

class JoinClassDialogFragment : DialogFragment() {

    private val navArgs by navArgs<JoinClassDialogFragmentArgs>()

    /**
     * Throws NullPointerException if read before onCreateView sets _binding.
     */
    val binding get() = _binding!!
    private var _binding: FragmentDialogJoinClassBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, parent, savedInstanceState)

        // attachToParent is false because DialogFragment itself places the returned root in the
        // dialog.
        _binding = FragmentDialogJoinClassBinding.inflate(inflater, parent, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        val imageUrl = navArgs.joinClassDialogData.teacherImageUrl
        Glide.with(requireContext()).load(imageUrl)
            .fitCenter()
            .into(binding.teacherAvatar)
        binding.description.text = requireContext().getString(
            R.string.join_class_banner_class_with_started_at,
            navArgs.joinClassDialogData.teacherName,
            navArgs.joinClassDialogData.startTime
        )
        // Launches the meeting before dismiss, while requireActivity can still find the host
        // activity.
        binding.joinClass.setOnClickListener {
            requireActivity().startMeetingActivity(
                navArgs.joinClassDialogData.classJoinUrl,
                navArgs.joinClassDialogData.classId,
                navArgs.joinClassDialogData.isGroup
            )
            dismiss()
        }
        binding.close.setOnClickListener { dismiss() }
        binding.dismiss.setOnClickListener { dismiss() }
    }

    /**
     * A plain Dialog styled FullWidthDialog; DialogFragment sets the view from onCreateView as its
     * content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pass the theme in the constructor
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }
}
