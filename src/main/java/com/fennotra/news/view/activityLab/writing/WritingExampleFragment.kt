/*
 * Shows one writing example as an overlay above a list of examples and can swap itself back to
 * that list. newInstance stores both the chosen example and the whole array in the arguments.
 * setupUi reads the example to fill the text and source, while the click listener reads the array
 * only when the user asks for more examples. Closing removes the fragment without reopening the
 * list.
 */
package com.fennotra.news.view.activityLab.writing

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentWritingExampleBinding
import com.fennotra.news.datalayer.activityLab.model.writing.WritingExample
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import java.io.Serializable

class WritingExampleFragment :
    ActivityLabBaseFragmentOld<FragmentWritingExampleBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWritingExampleBinding
        get() = FragmentWritingExampleBinding::inflate

    private var example: WritingExample? = null

    companion object {
        const val tag = "WritingExampleFragment"

        fun newInstance(
            example: WritingExample,
            examplesList: Array<WritingExample>,
        ): WritingExampleFragment {
            val fragment = WritingExampleFragment()
            val args = Bundle()
            // Stored under a key equal to the companion's tag constant, which setupUi reads back
            // through the fragment's own tag.
            args.putSerializable("WritingExampleFragment", example)
            args.putSerializable("WRITING_EXAMPLES", examplesList)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupUi() {
        // this.tag is the tag the fragment was added with, not the companion constant. The example
        // is found only when the fragment was added under the same string as the key used in
        // newInstance. With no tag or another tag, example stays null and the text fields keep
        // their layout values.
        this.tag?.let { tag ->
            example = if (isTiramisu()) {
                arguments?.getSerializable(tag, WritingExample::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(tag) as? WritingExample
            }
        }

        with(binding) {
            back.text = getUnderlinedText(getString(R.string.writing_examples_check_more_examples))

            example?.let {
                exampleText.text = it.body
                it.copyright?.let { text ->
                    source.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    source.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            // Tapping anywhere on the root or the link returns to the list, while close only
            // removes this overlay.
            arrayListOf(vRoot, back).forEach { it.setOnClickListener(writerOnClickListener) }
            close.setOnClickListener {
                parentFragmentManager.beginTransaction().remove(this@WritingExampleFragment).commit()
            }
        }
    }

    private val writerOnClickListener: View.OnClickListener = View.OnClickListener {
        parentFragmentManager.beginTransaction().remove(this@WritingExampleFragment).commit()
        // newInstance stores the examples as an array
        val examples = (
            if (isTiramisu()) {
                arguments?.getSerializable(
                    "WRITING_EXAMPLES",
                    Serializable::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("WRITING_EXAMPLES")
            } as? Array<*>
            )
        // A missing or non-array value leaves nothing added, so the overlay just disappears.
        // filterIsInstance drops any element that is not a WritingExample.
        examples?.let {
            // commitAllowingStateLoss does not throw if the fragment manager has already saved its
            // state, but the added list may then be lost on restore.
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.picturehunt_fragment_container,
                    WritingExamplesListFragment.newInstance(
                        it.filterIsInstance<WritingExample>().toTypedArray(),
                    ),
                    "WritingExamplesListFragment",
                )
                .commitAllowingStateLoss()
        }
    }

    private fun getUnderlinedText(text: String): SpannableString {
        val spannableText = SpannableString(text)

        // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length styles the whole string without extending to
        // text inserted at either edge.
        spannableText.setSpan(
            UnderlineSpan(),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.writing_example_link,
                ),
            ),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return spannableText
    }
}
