/*
 * Shows a lab resource: a title whose last character is styled as a small blue superscript, a body
 * in which each keyword is highlighted and clickable, an image preview, and an audio player when
 * the resource has an audio URL. setupUI reads everything from viewModel.resourceHelper and
 * rebuilds both spanned texts on each call. A tap on a keyword goes to the parent fragment through
 * KeywordCallback, together with whether the player is currently idle. The player is created in
 * setupUI and released either when setupUI runs again or in onDestroy.
 */
package com.fennotra.news.view.activities.activityLab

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
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentActivityLabMainResourceBinding
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.mixin.DashedUnderlineSpan
import com.fennotra.news.mixin.audioPlayer.VoxyAudioPlayer

class ActivityLabMainResourceFragment : ActivityLabBaseFragment<FragmentActivityLabMainResourceBinding>(){
    /**
     * Created in setupUI rather than at construction because it needs the fragment's context; the
     * isInitialized check guards the first release.
     */
    private lateinit var player: VoxyAudioPlayer

    companion object {
        fun newInstance() = ActivityLabMainResourceFragment().apply {
            arguments = Bundle().apply {

            }
        }

        /**
         * Bottom padding for the body in raw pixels, since setPadding takes pixels, so it is not
         * scaled by screen density.
         */
        private const val fitUnderlinePadding = 4
        const val tag = "al_main_resource"
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivityLabMainResourceBinding
        get() = FragmentActivityLabMainResourceBinding::inflate

    override fun setupUI() {
        super.setupUI()
        // setupUI can run more than once, so the previous player is released before it is
        // replaced.
        if (::player.isInitialized) player.releasePlayer()
        player = VoxyAudioPlayer(requireContext())
        setUpPlayer()
        binding.alResourceContentTitle.text = getIndexedCopyrightText()
        binding.alResourceContentTitle.setOnClickListener { showResourceDialog() }

        // Without LinkMovementMethod, the ClickableSpans added to the body would not receive taps.
        binding.alResourseContentBody.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the view's text a Spannable, which the click handler relies
        // on when it casts the widget text.
        binding.alResourseContentBody.setText(getHighlightedKeywordsText(), TextView.BufferType.SPANNABLE)
        // Only the bottom padding changes; the other three values are read back and kept.
        binding.alResourseContentBody.setPadding(
            binding.alResourseContentBody.paddingLeft,
            binding.alResourseContentBody.paddingTop,
            binding.alResourseContentBody.paddingRight,
            fitUnderlinePadding
        )
        viewModel.resourceHelper.setImgPreview(binding.imImage)
    }

    // The last character of the title is shown as a small blue superscript marker.
    private fun getIndexedCopyrightText(): SpannableString {
        val text = context?.getString(R.string.info_match_content_title, viewModel.resourceHelper.title)
        val spannableString = SpannableString(text)
        if (text != null) {
            // Example: for a formatted title of length 10, index is 9, so the three spans cover
            // [9, 10), which is only the final character.
            val index = text.length - 1
            // Converts 12sp to pixels for the current display, because AbsoluteSizeSpan is given a
            // pixel size here.
            val superscriptSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt()
            spannableString.setSpan(AbsoluteSizeSpan(superscriptSize), index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.BLUE), index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(SuperscriptSpan(), index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    /**
     * Covers every whole-word, case-insensitive occurrence of each keyword with four spans: a
     * click handler, a translucent primary background, a dark gray text color and a dashed
     * underline.
     */
    private fun getHighlightedKeywordsText(): SpannableString {
        val body = viewModel.resourceHelper.activityLabResourceBody
        val spannableString = SpannableString(body)
        // Null labels become empty strings, and the set removes duplicate labels, so each distinct
        // label is searched once.
        var keywords = viewModel.resourceHelper.activityLabKeywords?.map {
            it.label ?: ""
        }?.toHashSet() ?: hashSetOf()
        for (keyword in keywords) {
            // Whole-word, case-insensitive matches of the keyword in the body
            val regex = "\\b${Regex.escape(keyword.lowercase())}\\b".toRegex()
            // Matching runs on a lowercased copy while the spans go on the original body, so the
            // offsets assume lowercasing keeps the length; a null body gives a null matcher and
            // skips the loop.
            var matcher = body?.let { regex.find(it.lowercase()) }
            while (matcher?.value != null) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        (widget as TextView).text.let {
                            // Moving the selection to 0 clears the selection that
                            // LinkMovementMethod leaves on the tapped span.
                            Selection.setSelection(it as Spannable, 0)
                        }
                        widget.invalidate()
                        // The keyword object is found again by case-insensitive label, so the
                        // first keyword with that label is the one reported.
                        val activityKeyword = viewModel.resourceHelper.activityLabKeywords?.firstOrNull { it.label?.lowercase() == keyword.lowercase() }
                        // The second argument is true when audio is not playing; nothing happens
                        // if the parent does not implement KeywordCallback.
                        activityKeyword?.let {
                            (parentFragment as? KeywordCallback)?.onKeywordClicked(it, player.isPlaying().not())
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Turns off the default link underline, and because super is not called,
                        // the link color is not applied either; the dashed underline span draws
                        // the marker instead.
                        ds.isUnderlineText = false
                    }
                }
                // IntRange.last is inclusive while span ends are exclusive, hence the +1: "sun"
                // found at 4..6 in "the sun rises" gives the span [4, 7).
                spannableString.setSpan(clickableSpan, matcher.range.first, matcher.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The background is the primary color passed through adjustColorAlpha with 0.16f;
                // that call returns a nullable color.
                val backgroundColorSpan = ColorFilterGenerator.adjustColorAlpha(
                    requireContext().getColor(R.color.primary), 0.16f)?.let {
                    BackgroundColorSpan(it)
                }
                spannableString.setSpan(backgroundColorSpan, matcher.range.first, matcher.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dark_gray))
                spannableString.setSpan(foregroundColorSpan, matcher.range.first, matcher.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val dashUnderlineSpan = DashedUnderlineSpan(
                    binding.alResourseContentBody,
                    matcher.range.first,
                    matcher.range.last + 1,
                    indicatorColor = ContextCompat.getColor(requireContext(), R.color.primary_contrast)
                )
                spannableString.setSpan(dashUnderlineSpan, matcher.range.first, matcher.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // next() searches on from the end of the current match and returns null when there
                // are no more matches, which ends the loop.
                matcher = matcher.next()
            }
        }
        return spannableString
    }

    private fun setUpPlayer() {
        val url = viewModel.resourceHelper.activityLabAudio
        // With no audio URL, the player view is hidden and the player is left unconfigured.
        if(url.isNullOrEmpty()) {
            binding.playerView.visibility = View.GONE
        } else {
            player.setUpPlayer(binding.playerView, url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.releasePlayer()
    }
}
