package com.fennotra.news.view.activityLab.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennotra.news.databinding.FragmentActivityLabSuccessBinding
import com.fennotra.news.view.widget.loadImage

/** The end of every lab (each graph's to_success): the lab's title on its blurred picture; Next or close leaves the lab. */
class SuccessFragment : Fragment() {
    private var _binding: FragmentActivityLabSuccessBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentActivityLabSuccessBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Directions put SuccessData under "data".
        val data = requireArguments().getSerializable("data") as SuccessData
        binding.header.title.text = data.title
        binding.backgroundImage.loadImage(data.backgroundImageUrl, useBlur = true)
        binding.next.setOnClickListener { requireActivity().finish() }
        binding.header.close.setOnClickListener { requireActivity().finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
