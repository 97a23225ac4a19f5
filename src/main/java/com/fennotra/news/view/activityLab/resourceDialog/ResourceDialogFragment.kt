package com.fennotra.news.view.activityLab.resourceDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogActivityLabResourceBinding
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightsAdapter

class ResourceDialogFragment : DialogFragment() {
    private var _binding: FragmentDialogActivityLabResourceBinding? = null
    private val navArgs by navArgs<ResourceDialogFragmentArgs>()
    /**
     * Throws if read before onCreateView assigns the binding.
     */
    val binding: FragmentDialogActivityLabResourceBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentDialogActivityLabResourceBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        val datePublished = navArgs.data.datePublished
        // Only a non-empty date is shown; an empty string leaves the date view as the layout
        // declares it.
        if (datePublished.isNotEmpty()) {
            date.text = datePublished
            date.visible()
        }
        
        val adapter = CopyrightsAdapter(requireContext())
        copyrights.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        copyrights.adapter = adapter
        // submitList diffs against the adapter's current list, which is empty for a new adapter,
        // so every entry is inserted.
        adapter.submitList(navArgs.data.copyrights)
        
        btnClose.setOnClickListener { dismiss() }
    }
    
    /**
     * The dialog uses the FullWidthDialog style instead of the default dialog theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.FullWidthDialog)
}
