/*
 * Shows the writing examples handed over by newInstance in a two-column grid. setupUi reads the
 * stored examples back from the arguments and builds the adapter. When an example is tapped, this
 * fragment is swapped for a WritingExampleFragment that receives the chosen example plus the whole
 * list. With an odd number of examples, the span lookup and CenterLastItemDecoration together
 * change how the final item is placed. Tapping the root view or the back link only removes this
 * fragment from the parent fragment manager.
 */
package com.fennotra.news.view.activityLab.writing

import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentWritingExamplesListBinding
import com.fennotra.news.datalayer.activityLab.model.writing.WritingExample
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import java.io.Serializable

class WritingExamplesListFragment :
    ActivityLabBaseFragmentOld<FragmentWritingExamplesListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWritingExamplesListBinding
        get() = FragmentWritingExamplesListBinding::inflate

    @Suppress("UNCHECKED_CAST")
    override fun setupUi() {
        val serializable: Serializable? =
            arguments?.let {
                // Tiramisu and later use the typed getSerializable overload, while older versions
                // fall back to the untyped call, so both paths produce the same Serializable.
                if (isTiramisu()) {
                    it.getSerializable(
                        WRITING_EXAMPLES,
                        Serializable::class.java
                    )
                } else {
                    it.getSerializable(WRITING_EXAMPLES)
                }
            }
        val examplesData: List<WritingExample> =
            when (serializable) {
                // With no arguments, or nothing stored under WRITING_EXAMPLES, the grid is left
                // empty.
                null -> emptyList()
                // newInstance stores the examples as an array
                is Array<*> -> serializable.filterIsInstance<WritingExample>()
                else -> serializable as List<WritingExample>
            }

        // On a tap, this list is removed first and then, in a separate transaction, the detail
        // fragment is added to picturehunt_fragment_container. The full list travels with the
        // tapped article so the detail screen has every example, not only the one chosen.
        val adapter =
            WritingExamplesAdapter(requireContext()) { article ->
                parentFragmentManager.beginTransaction()
                    .remove(this).commit()
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.picturehunt_fragment_container,
                        WritingExampleFragment.newInstance(article, examplesData.toTypedArray()),
                        "WritingExampleFragment"
                    )
                    .commitAllowingStateLoss()

            }
        binding.back.text = getUnderlinedText(getString(R.string.writing_examples_go_back))

        val gridLayoutManager =
            GridLayoutManager(requireContext(), listColumnsCount)
        // With an odd count, e.g. 5 examples, positions 0 to 3 get span 1 and sit two per row, and
        // position 4 gets span 2 so it fills a row of its own.
        if (examplesData.size % 2 != 0) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (position <= examplesData.size - 2) 1 else 2
            }
        }
        binding.examplesList.layoutManager = gridLayoutManager
        // The decoration changes the side offsets of the last item only when the adapter's count
        // is odd.
        binding.examplesList.addItemDecoration(CenterLastItemDecoration())
        binding.examplesList.adapter = adapter
        adapter.submitList(examplesData)

        // A tap on the background and a tap on the back link both dismiss the list without adding
        // anything in its place.
        binding.root.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        binding.back.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * Both spans cover the range 0 to length, so the whole string is underlined and tinted
     * dark_gray.
     */
    private fun getUnderlinedText(string: String): SpannableString {
        val spannableString = SpannableString(string)
        spannableString.setSpan(UnderlineSpan(), 0, string.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.dark_gray)
            ),
            0,
            string.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    companion object {
        const val WRITING_EXAMPLES = "WRITING_EXAMPLES"
        private const val listColumnsCount = 2
        const val tag = "WritingExamplesListFragment"

        fun newInstance(
            examplesList: Array<WritingExample?>
        ) =
            WritingExamplesListFragment().apply {
                arguments =
                    Bundle().apply {
                        // The array is stored as a Serializable under WRITING_EXAMPLES, and
                        // setupUi reads it back under the same key and matches it in the Array
                        // branch.
                        putSerializable(WRITING_EXAMPLES, examplesList)
                    }
            }
    }

    class CenterLastItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0

            // With an odd count the last item gets equal side margins so it sits centred at half
            // the width. With totalSpace 1000, itemWidth is 500 and each margin is 250.
            if (position == itemCount - 1 && itemCount % 2 != 0) {
                // This is the width inside the RecyclerView's horizontal padding, so it depends on
                // the parent already having been measured.
                val totalSpace: Int = parent.measuredWidth - parent.paddingRight - parent.paddingLeft
                val itemWidth: Int = totalSpace / 2

                val margin = (totalSpace - itemWidth) / 2

                outRect.left = margin
                outRect.right = margin
            }
        }
    }
}
