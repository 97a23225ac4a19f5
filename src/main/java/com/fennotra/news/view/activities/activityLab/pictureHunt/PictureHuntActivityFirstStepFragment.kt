/*
 * Runs the exploring step of a picture hunt, where taps on hotspot views over a task image reveal
 * word cards and taps on the bare image count as misses. addHotSpots keeps only the hotspots whose
 * key matches a word, then sizes the counters from the view model's spots map. A correct tap plays
 * the word, records it for review and shows the card after 500 ms. doneBtnClick removes that
 * word's spots, hides the card and, once the solved count reaches the total, starts the review
 * screen. The view model's enabled flag lets only one tap be handled at a time.
 */
package com.fennotra.news.view.activities.activityLab.pictureHunt

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.R
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible

/**
 * The factory is passed on to the base fragment unchanged, and newInstance leaves it null.
 */
class PictureHuntActivityFirstStepFragment(factory: (() -> ViewModelProvider.Factory)? = null) :
    PictureHuntActivityBaseFragment(factory), View.OnTouchListener, View.OnClickListener {

    companion object {
        const val tag = "ph_activity_first_fragment"

        fun newInstance(): PictureHuntActivityFirstStepFragment {
            val fragment = PictureHuntActivityFirstStepFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Slides the card in, blurs the image behind it and hides the current word's spot views, so
     * gone spots take no touches while the card is open.
     */
    private val show = Runnable {
        binding.phWordCard.root.visible()
        binding.phWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context, R.anim.slide_in_top
            )
        )
        context?.let {
            viewModel.resourceHelper.setBlurredImgPreview(
                binding.phTaskImage, it
            )
        }
        showOrHideFeedback(binding.phFeedbackPositive, true)
        viewModel.spots[viewModel.currentWord?.key]?.forEach {
            it.gone()
        }
    }

    /**
     * Restores the unblurred preview and slides the card out.
     */
    private val hide = Runnable {
        val wordCard = binding.phWordCard
        viewModel.resourceHelper.setImgPreview(binding.phTaskImage)
        wordCard.root.gone()
        wordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context, R.anim.slide_out_bottom
            )
        )
    }

    override fun setupUI() {
        super.setupUI()
        with(binding) {
            phFeedbackNegative.gone()
            phTaskTitleText.gone()
            phTitleText.visible()
            phTitleText.setText(R.string.tap_to_explore)
            phTaskTitleIcon.setImageResource(R.drawable.ic_binoculars)
            phWordCard.root.background =
                context?.let { AppCompatResources.getDrawable(it, R.drawable.white_rounded) }
        }

        with(viewModel) {
            // Starts enabled so the first tap is accepted.
            enabled = true
            // The view model emits a view once too many taps have missed, and that view gets the
            // pulsing hint; null emissions are ignored.
            onFailTapsCountExceeded.observe(viewLifecycleOwner) { view ->
                if (view != null) {
                    animateHint(view)
                }
            }
        }
    }

    override fun addHotSpots() {
        viewModel.resourceHelper.hotspots?.forEach { hotSpot ->
            viewModel.wordList.forEach {
                if (hotSpot.key == it.key) {
                    addHotSpotToImage(hotSpot)
                }
            }
        }
        // The total is the number of keys in spots, not the size of wordList, so a word with no
        // matching hotspot never counts toward completion, and the counter starts at 0 of that
        // total.
        viewModel.totalWordsAmount = viewModel.spots.size
        initPassedSteps()
        setWordsCounter(0, viewModel.totalWordsAmount)
    }

    override fun initSpotList(spot: View, hs: HotSpot) {
        viewModel.initSpotList(spot, hs)
    }

    override fun onStrikeEvent(correct: Boolean, word: VoxyString?) {
        if (correct) {
            word?.let {
                playSound(word)
                initWordCard(word)
                viewModel.currentWord = it
                // A word is added only if no entry has the same definition, so tapping a solved
                // word twice leaves one review item.
                if (viewModel.reviewWordList.find { item ->
                        word.definition == item.definition
                    } == null) {
                    viewModel.reviewWordList.add(word)
                }

                // The card appears 500 ms after the tap, which leaves time for the sound to start.
                postDelayed(500, show)
            }
        } else {
            // A miss re-enables input at once and hands the failure count to the view model, which
            // may emit a hint view.
            viewModel.enabled = true
            viewModel.checkFailedTaps()
        }
    }

    override fun doneBtnClick() {
        viewModel.currentWord?.let {
            viewModel.spots[it.key]?.forEach {
                imageWrapper.removeView(it)
            }
            viewModel.spots.remove(viewModel.currentWord?.key)
            viewModel.resetCurrentWord()
            increaseWordsCounter()
            showOrHideFeedback(binding.phFeedbackPositive, false)
            postDelayed(0, hide)
            incrementPassedSteps()
        }
        // Input is re-enabled even when no word was current.
        viewModel.enabled = true
        // Finishing resets the miss count before moving to review.
        if (viewModel.solvedWordsAmount == viewModel.totalWordsAmount) {
            viewModel.failTapsCount = 0
            fragmentCommunicator?.startReviewActivity()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (viewModel.enabled && viewModel.totalWordsAmount != 0) {
                viewModel.enabled = false
                if (v.id == binding.phTaskImageWrapper.id && viewModel.solvedWordsAmount <= viewModel.totalWordsAmount) {
                    onStrikeEvent(false)
                } else {
                    for (word in viewModel.wordList) {
                        if (v.tag == word.key) {
                            viewModel.spots[word.key]?.forEach {
                                it.clearAnimation()
                                // Clearing the animation stops any pulsing hint on this word's
                                // spots.
                                it.setBackgroundResource(R.drawable.hotspot_circle)
                            }
                            onStrikeEvent(true, word)
                        }
                    }
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // Forwarding ACTION_UP to performClick keeps accessibility clicks working, which is
            // why the lint warning is suppressed.
            v.performClick()
        }
        return false
    }

    /**
     * Fades the view in over 1000 ms and then back out, repeating until onTouch clears the
     * animation.
     */
    fun animateHint(v: View) {
        v.setBackgroundResource(R.drawable.hotspot_circle)
        val alpha = AlphaAnimation(0f, 1f).apply {
            duration = 1000
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        v.startAnimation(alpha)
    }
}
