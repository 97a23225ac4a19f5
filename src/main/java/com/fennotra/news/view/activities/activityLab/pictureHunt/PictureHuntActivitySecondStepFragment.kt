/*
 * Runs the picture-hunt step in which the user finds, one at a time, each review word's hotspot on
 * the picture, with the word named in a clickable title. addHotSpots places only the hotspots
 * whose keys match review words and then picks the current word. onTouch routes each tap to
 * onStrikeEvent. A correct tap runs a timed sequence that ends in the next word or the success
 * screen, and a wrong tap escalates to hints. Shared state lives in viewModel: `enabled` gates
 * taps, `solvedWordsAmount` indexes `reviewWordList`, and the fail counters choose the feedback.
 */
package com.fennotra.news.view.activities.activityLab.pictureHunt

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activities.activityLab.ActivityLabType

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class PictureHuntActivitySecondStepFragment : PictureHuntActivityBaseFragment() {
    override fun setupUI() {
        super.setupUI()
        binding.apply {
            phTaskTitleText.visible()
            phTitleText.gone()
            phTaskTitleIcon.setImageResource(R.drawable.ic_brainy)
            phWordCard.root.background =
                context?.let { AppCompatResources.getDrawable(it, R.drawable.white_warning_rounded) }
            // Without this, onTouch ignores every tap.
            viewModel.enabled = true
        }
    }

    /**
     * The nested loop adds a hotspot once per review element with the same key, so duplicate keys
     * in reviewWordList add that hotspot more than once.
     */
    override fun addHotSpots() {
        // Picks the first unsolved word before any spots exist; the title and word card need only
        // the word.
        initCurrentWord()
        viewModel.resourceHelper.hotspots?.forEach { hotSpot ->
            viewModel.reviewWordList.forEach { reviewElement ->
                if (hotSpot.key == reviewElement.key) {
                    addHotSpotToImage(hotSpot)
                }
            }
        }
        // The total is the number of keys in `spots`, not the length of reviewWordList, so review
        // words without a matching hotspot are not counted.
        viewModel.totalWordsAmount = viewModel.spots.size
        initPassedSteps()
        setWordsCounter(0, viewModel.totalWordsAmount)
    }

    override fun initSpotList(spot: View, hs: HotSpot) =
        viewModel.initSpotList(spot, hs)

    private fun initCurrentWord() {
        // Requires solvedWordsAmount to be below the list size; otherwise the list index throws.
        viewModel.currentWord = viewModel.reviewWordList[viewModel.solvedWordsAmount]
        buildSpannableTitle()
        initWordCard(viewModel.currentWord)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun buildSpannableTitle() {
        val findPrefix = getString(R.string.find) + getString(R.string.one_space)
        // If currentWord is null, string templating inserts the literal "null". Assuming the space
        // resources are one and two characters, "find" plus "cat" gives prefix length 5, and the
        // title ends in two spaces.
        val title = findPrefix + viewModel.currentWord?.text + getString(R.string.two_spaces)

        val spannableTitle = SpannableString(title)
        viewModel.currentWord?.text?.let { setAnnotation(spannableTitle, it) }

        val str = SpannableStringBuilder(spannableTitle)

        // The last trailing space is drawn as the megaphone icon.
        str.setSpan(ImageSpan(requireContext(), R.drawable.ic_megaphone), str.length - 1,
            str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val cs = object : ClickableSpan() {
            override fun onClick(p0: View) {
                if (binding.phWordCard.root.visibility == View.GONE) {
                    showHint(R.drawable.ic_hand, R.string.here_s_a_hint, true)
                    return
                }
                doneBtnClick()
            }

            override fun updateDrawState(p0: TextPaint) {
                // Overriding without calling super replaces the default link styling, so the word
                // is drawn in white only.
                p0.color = ContextCompat.getColor(AppController.get(), R.color.pf_white)
            }
        }
        // End `length - 2` stops just before the two trailing spaces, so the span covers the word
        // alone. Tapping it shows the hint card if the card is hidden, otherwise it acts as done.
        str.setSpan(cs, findPrefix.length, spannableTitle.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.phTaskTitleText.setText(str, TextView.BufferType.SPANNABLE)

        // Plays the word's sound when the icon character is tapped; this span starts at the last
        // character of the title.
        str.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                playSound(viewModel.currentWord)
            }
        }, spannableTitle.length - 1, str.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.phTaskTitleText.setText(str, TextView.BufferType.SPANNABLE)
        // ClickableSpan.onClick fires only when the TextView has a LinkMovementMethod.
        binding.phTaskTitleText.movementMethod = LinkMovementMethod.getInstance()
        binding.phTaskTitleText.isLinksClickable = true
    }

    @SuppressLint("RestrictedApi")
    override fun doneBtnClick() {
        viewModel.apply {
            postDelayed(0, hide)
            enabled = true
            resetFailTapsCount()
            if (solvedWordsAmount == totalWordsAmount) {
                fragmentCommunicator?.startReviewActivity()
            }
        }
    }

    /**
     * With failTapsCount at 0 nothing is shown. At 1 a short retry message appears, and from 2 on
     * the hint includes the word card.
     */
    private fun showOrHideNegativeFeedback() {
        if (binding.phWordCounter.isVisible) {
            showOrHideFeedback(binding.phWordCounter, false)
        }
        when {
            viewModel.failTapsCount == 1 -> {
                showHint(R.drawable.ic_exclamation, R.string.oops_try_again, false)
            }
            viewModel.failTapsCount >= 2 -> {
                showHint(R.drawable.ic_hand, R.string.here_s_a_hint, true)
            }
        }
    }

    /**
     * Undoes `show`: restores the unblurred picture, swaps negative feedback for the counter and
     * slides the card out.
     */
    private val hide = Runnable {
        binding.apply {
            showOrHideFeedback(phFeedbackNegative, false)
            showOrHideFeedback(phWordCounter, true)
            phWordCard.root.gone()
            viewModel.resourceHelper.setImgPreview(phTaskImage)
            phWordCard.root.startAnimation(AnimationUtils
                .loadAnimation(context, R.anim.slide_out_bottom))
        }
    }

    /**
     * Taps stay disabled while the word card is shown and are re-enabled only by doneBtnClick. The
     * short message re-enables them at once.
     */
    private fun showHint(iconId: Int, messageId: Int, isWordCardNeeded: Boolean) {
        binding.apply {
            viewModel.enabled = false
            phFeedbackNegativeIcon.setImageResource(iconId)
            phFeedbackNegativeMessage.setText(messageId)
            if (!isWordCardNeeded) {
                phFeedbackNegative.layoutParams = phFeedbackNegative.layoutParams.apply {
                    width = wrapContent
                }
                showOrHideFeedback(phFeedbackNegative, true)
                viewModel.enabled = true
            } else {
                phFeedbackNegative.layoutParams = phFeedbackNegative.layoutParams.apply {
                    width = matchParent
                }
                showOrHideFeedback(phFeedbackNegative, true)
                // The card and blur appear 500 ms after the feedback banner.
                postDelayed(500, show)
            }
        }
    }

    private val show = Runnable {
        binding.apply {
            phWordCard.root.visible()
            phWordCard.root.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.slide_in_top))
            context?.let { viewModel.resourceHelper.setBlurredImgPreview(phTaskImage, it) }
            if (binding.phFeedbackPositive.isVisible) {
                showOrHideFeedback(phFeedbackPositive, false)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStrikeEvent(correct: Boolean, word: VoxyString?) {
        if (correct) {
            word?.let {
                playSound(it)
                viewModel.apply {
                    putCurrentWordInProgress()
                    resetFailTapsCount()
                    resetAttempts()
                }
                binding.phFeedbackNegative.invisible()
                showOrHideFeedback(binding.phFeedbackPositive, true)
                showOrHideFeedback(binding.phWordCounter, true)
                postDelayed(500) {  // hide spot
                    viewModel.spots[viewModel.currentWord?.key]?.forEach { spot ->
                        imageWrapper.removeView(spot)
                    }
                    context?.let { viewModel.resourceHelper
                        .setBlurredImgPreview(binding.phTaskImage, it) }
                }
                postDelayed(1000) {
                    viewModel.resourceHelper.setImgPreview(binding.phTaskImage)
                    showOrHideFeedback(binding.phFeedbackPositive, false)
                    increaseWordsCounter()
                    incrementPassedSteps()
                    // The non-zero check keeps `0 == 0` from counting as finished when there are
                    // no words.
                    if (viewModel.solvedWordsAmount != 0
                        && viewModel.solvedWordsAmount == viewModel.totalWordsAmount) {
                        postDelayed(1000) {
                            fragmentCommunicator?.startSuccessActivity(ActivityLabType.PICTURE_HUNT)
                        }
                    } else {
                        initCurrentWord()
                        // Taps resume only after the next word's title and card are set.
                        viewModel.enabled = true
                    }
                }
            }
        } else {
           // Both counters grow here. failTapsCount also resets in doneBtnClick, while
           // currentWordAttempts resets only through resetAttempts on a correct strike.
           viewModel.apply {
               failTapsCount += 1
               currentWordAttempts += 1
               showOrHideNegativeFeedback()
           }
        }
    }

    /**
     * Only ACTION_DOWN counts, and `enabled` is cleared first, so each tap yields at most one
     * strike until something re-enables input. A tap on the picture background is a miss, and so
     * is a spot whose tag differs from the current key. The handler always returns false.
     */
    override fun onTouch(v: View, e: MotionEvent) = with(viewModel) {
        if (e.action == MotionEvent.ACTION_DOWN && enabled && totalWordsAmount != 0) {
            enabled = false
            when {
                v.id == imageWrapper.id && solvedWordsAmount <= totalWordsAmount ->
                    onStrikeEvent(false, null)
                v.tag == currentWord?.key -> {
                    spots[currentWord?.key]?.forEach {
                        it.visibility = View.VISIBLE
                        it.setBackgroundResource(R.drawable.hotspot_circle)
                    }
                    onStrikeEvent(true, currentWord)
                }
                else -> onStrikeEvent(false, null)
            }
        } else if (e.action == MotionEvent.ACTION_UP) {
            // Calling performClick on ACTION_UP keeps click accessibility events for views with
            // this touch handler.
            v.performClick()
        }

        return@with false
    }

    /**
     * Attaches a key/value Annotation over the first occurrence of the word. When the word is not
     * found, the string is left unchanged.
     */
    private fun setAnnotation(spannableString: SpannableString, subStringToUnderline: String) {
        val annotation = Annotation(ANNOTATION_FOR_UNDERLINE_KEY, ANNOTATION_FOR_UNDERLINE_IS_DOTTED)
        val start = spannableString.indexOf(subStringToUnderline)
        if (start >= 0) {
            spannableString.setSpan(annotation, start, start + subStringToUnderline.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }


    companion object {
        const val tag = "ph_activity_second_fragment"
        const val ANNOTATION_FOR_UNDERLINE_KEY = "underline"
        const val ANNOTATION_FOR_UNDERLINE_IS_DOTTED = "dotted"

        /**
         * Returns the fragment with an empty argument Bundle.
         */
        fun newInstance() =
            PictureHuntActivitySecondStepFragment()
                .apply {
                    arguments = Bundle()
                }
    }
}
