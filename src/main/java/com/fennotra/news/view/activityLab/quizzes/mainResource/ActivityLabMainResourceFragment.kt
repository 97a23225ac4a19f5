/*
 * Shows the main reading resource of an activity lab quiz: a title ending in a small superscript
 * marker, a body whose keywords are highlighted and clickable, an optional audio player and a
 * background image. Every step reads the same serialized MainResourceData back out of the fragment
 * arguments that newInstance wrote. setupUi creates the player before it configures it, and
 * onDestroy releases it. A keyword click is passed to the parent fragment through KeywordCallback,
 * along with whether the player is currently idle.
 */
package com.fennotra.news.view.activityLab.quizzes.mainResource

import android.graphics.Color
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabMainResourceBinding
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayer
import com.fennotra.news.view.widget.spannables.DashedUnderlineSpan
import kotlin.text.MatchResult

class ActivityLabMainResourceFragment :
    ActivityLabBaseFragmentOld<FragmentActivityLabMainResourceBinding>() {
    /**
     * Binding factory handed to ActivityLabBaseFragmentOld.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabMainResourceBinding =
        FragmentActivityLabMainResourceBinding::inflate

    /**
     * Assigned in setupUi and released in onDestroy.
     */
    internal lateinit var player: SimpleMediaPlayer

    override fun setupUi() {
        val mainResourceData = arguments?.let {
            // On the typed getSerializable path the class is given explicitly. The other path uses
            // a safe cast, so data of the wrong type becomes null and the dependent views are
            // simply left unset.
            if (isTiramisu()) {
                it.getSerializable(MAIN_RESOURCE_DATA, ActivityLabData.MainResourceData::class.java)
            } else {
                (it.getSerializable(MAIN_RESOURCE_DATA) as? ActivityLabData.MainResourceData)
            }
        }

        mainResourceData?.let {
            buildResourceDialog(it.commonData.resourceDialogData)
        }

        // Must run before setUpPlayer below, which reads the lateinit player.
        player = SimpleMediaPlayer(requireContext(), lifecycleScope)
        with(binding) {
            setUpPlayer()

            alResourceContentTitle.text = getIndexedCopyrightText()

            alResourceContentTitle.setOnClickListener {
                resourceDialog?.show()
            }
            // Without LinkMovementMethod, taps never reach the ClickableSpans added by
            // getHighlightedKeywordsText.
            alResourseContentBody.movementMethod = LinkMovementMethod.getInstance()
            // BufferType.SPANNABLE keeps the view's text a Spannable, which the cast inside the
            // keyword click handler depends on.
            alResourseContentBody.setText(getHighlightedKeywordsText(), TextView.BufferType.SPANNABLE)

            // Adds bottom padding, in raw pixels, so the dashed underline drawn under the last
            // line has room.
            alResourseContentBody.setPadding(
                alResourseContentBody.paddingLeft,
                alResourseContentBody.paddingTop,
                alResourseContentBody.paddingRight,
                fitUnderlinePadding
            )

            Glide.with(requireContext())
                .load(mainResourceData?.commonData?.backgroundImageUrl)
                .fitCenter()
                .into(imImage)
        }
    }

    private fun getIndexedCopyrightText(): SpannableString {
        val mainResourceData = arguments?.let {
            if (isTiramisu()) {
                it.getSerializable(MAIN_RESOURCE_DATA, ActivityLabData.MainResourceData::class.java)
            } else {
                (it.getSerializable(MAIN_RESOURCE_DATA) as? ActivityLabData.MainResourceData)
            }
        }

        val text = getString(R.string.info_match_content_title, mainResourceData?.commonData?.title)
        val spannableString = SpannableString(text)

        // The last character is the index marker, shown small, blue and superscript
        val indexedTextStartPosition = text.length - 1
        // Converts 12sp into pixels using the display metrics. For example, a scale of 2.0 gives
        // 24px, which AbsoluteSizeSpan then uses.
        val indexedTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        // The size, blue colour and superscript spans all cover only the range from the last index
        // to the end, for example 9 until 10 for a 10-character title.
        spannableString.setSpan(
            AbsoluteSizeSpan(indexedTextSize.toInt()),
            indexedTextStartPosition,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            indexedTextStartPosition,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            SuperscriptSpan(),
            indexedTextStartPosition,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    // Function to find and highlight keywords
    private fun getHighlightedKeywordsText(): SpannableString {
        val mainResourceData = arguments?.let {
            if (isTiramisu()) {
                it.getSerializable(MAIN_RESOURCE_DATA, ActivityLabData.MainResourceData::class.java)
            } else {
                (it.getSerializable(MAIN_RESOURCE_DATA) as? ActivityLabData.MainResourceData)
            }
        }
        // Spans are placed on this original text at the indices found in its lowercased copy.
        val text = mainResourceData?.body
        val spannableString = SpannableString(text)
        var match: MatchResult?
        val keywordSet =
            mainResourceData?.keywords?.map { it.label }?.toHashSet() ?: emptySet<String>()
        keywordSet.forEach { keyword ->
            val regex = "\\b${Regex.escape(keyword.lowercase())}\\b".toRegex()
            match = text?.lowercase()?.let { regex.find(it, startIndex = 0) }
            // Visits every occurrence in turn, advancing with next() at the bottom of the loop.
            while (match != null) {
                val start = match!!.range.first
                // range.last is inclusive, so each span below ends at end + 1. For example, range
                // 0..4 for "Solar" gives spans 0 until 5.
                val end = match!!.range.last

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Clear the selection left on the text by the click
                        val widgetSpannable = (widget as TextView).text as Spannable
                        // Collapses the selection that the click left on the text to offset 0.
                        Selection.setSelection(widgetSpannable, 0)
                        widget.invalidate()
                        // Looks the keyword up again by case-insensitive label to get the full
                        // keyword object for the callback.
                        val selectedKeyword =
                            mainResourceData?.keywords?.firstOrNull { it.label.lowercase() == keyword.lowercase() }
                        selectedKeyword?.let {
                            (parentFragment as? KeywordCallback)?.onKeywordClicked(
                                it,
                                shouldPlaySound = !player.isPlaying()
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Leaves out the standard link underline and link colour, so the
                        // foreground colour span and dashed underline below decide how the word
                        // looks.
                        ds.isUnderlineText = false
                    }
                }

                spannableString.setSpan(
                    clickableSpan,
                    start,
                    end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val highlightedBackground =
                    ColorFilterGenerator.adjustColorAlpha(requireContext().getColor(R.color.primary), 0.16f)
                spannableString.setSpan(
                    BackgroundColorSpan(highlightedBackground),
                    start,
                    end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val highlightedTextColor = ContextCompat.getColor(requireContext(), R.color.dark_gray)
                spannableString.setSpan(
                    ForegroundColorSpan(highlightedTextColor),
                    start,
                    end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The span receives the body view and the same start and end offsets so it can
                // draw its dashed line under exactly this match.
                spannableString.setSpan(
                    DashedUnderlineSpan(
                        binding.alResourseContentBody,
                        underlineStartPoint = start,
                        underlineEndPoint = end + 1,
                        lineColor = ContextCompat.getColor(
                            requireContext(),
                            R.color.primary_contrast
                        )
                    ),
                    start,
                    end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                match = match!!.next()
            }
        }

        return spannableString
    }

    private fun setUpPlayer() {
        with(binding) {
            val mainResourceData = arguments?.let {
                if (isTiramisu()) {
                    it.getSerializable(
                        MAIN_RESOURCE_DATA,
                        ActivityLabData.MainResourceData::class.java
                    )
                } else {
                    (it.getSerializable(MAIN_RESOURCE_DATA) as? ActivityLabData.MainResourceData)
                }
            }
            val audioUrl = mainResourceData?.audio
            // Both null and empty audio hide the player view, and the player is then never bound
            // to it.
            if (audioUrl.isNullOrEmpty()) {
                playerView.isVisible = false
            } else {
                player.setUpPlayer(playerView, audioUrl)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources when the fragment is destroyed.
        player.releasePlayer()
    }

    companion object {
        private const val MAIN_RESOURCE_DATA = "MAIN_RESOURCE_DATA"
        /**
         * Bottom padding in pixels used in setupUi.
         */
        private val fitUnderlinePadding: Int = 4
        const val tag = "al_main_resource"

        /**
         * Puts the data into the arguments bundle, which every reader in this fragment reads back
         * under MAIN_RESOURCE_DATA.
         */
        fun newInstance(
            mainResourceData: ActivityLabData.MainResourceData,
        ): ActivityLabMainResourceFragment {

            return ActivityLabMainResourceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(MAIN_RESOURCE_DATA, mainResourceData)
                }
            }
        }
    }
}
