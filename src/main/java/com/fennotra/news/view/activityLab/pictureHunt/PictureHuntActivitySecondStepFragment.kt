/*
 * Runs the second step of the picture hunt: the learner finds each word from the review list in
 * the navigation arguments, one at a time, by tapping its hotspot on the image. setupUi wires the
 * loading and command observers and stores the review list. addHotSpots then places only the
 * hotspots whose key matches a review word and picks the first word. Each accepted ACTION_DOWN in
 * onTouch clears viewModel.enabled and goes to onStrikeEvent, which either advances after timed
 * delays or counts a miss and shows a hint. Taps stay blocked until one of those paths, or
 * doneBtnClick, sets enabled back to true.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.text.Annotation
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.utils.observeProperty

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PictureHuntActivitySecondStepFragment : PictureHuntActivityBaseFragment() {
    companion object {
        /**
         * Key and value of the Annotation that setAnnotation puts over the current word in the
         * title.
         */
        const val ANNOTATION_FOR_UNDERLINE_KEY = "underline"
        const val ANNOTATION_FOR_UNDERLINE_IS_DOTTED = "dotted"
    }

    /**
     * Supplies both the step data and reviewData; the size of reviewData.reviewList becomes
     * passedStepsCount, and the list itself sets the order in which words are asked.
     */
    private val navArgs: PictureHuntActivitySecondStepFragmentArgs by navArgs()

    override val pictureHuntData: ActivityLabData
        get() = navArgs.data

    override fun setupUi() {
        super.setupUi()
        buildResourceDialog(navArgs.data.commonData.resourceDialogData)
        viewModel.passedStepsCount = navArgs.reviewData.reviewList.size

        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            if (isLoading) {
                binding.loadingSendProgress.showLoadingScreen()
            } else {
                binding.loadingSendProgress.hideLoadingScreen {}
            }
        }

        // Commands are collected only while the view is at least RESUMED, so commands queued while
        // paused are handled on the next emission after resuming.
        viewModel
            .viewCommands
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { events ->
                // drain every queued command
                do {
                    // poll returns null once the queue is empty, which ends the loop; each command
                    // is handled exactly once, in queue order.
                    val event = events.poll()?.also { viewCommand ->
                        handleViewCommand(viewCommand)
                    }
                } while (event != null)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // initCurrentWord indexes this list, so it must be in place before addHotSpots runs.
        viewModel.reviewWordList = navArgs.reviewData.reviewList

        with(binding) {
            phTaskTitleText.visible()
            phTitleText.gone()
            phTaskTitleIcon.setImageResource(R.drawable.ic_picture_hunt_second_step_instructions)
            // If the fragment has no context, the background is set to null.
            phWordCard.root.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.white_warning_rounded) }
        }
        viewModel.enabled = true
    }

    override fun addHotSpots() {
        initCurrentWord()
        // A hotspot is added once for every review word with the same key, so duplicate keys in
        // the review list add it more than once.
        for (hs in viewModel.hotspots) {
            for (wd in viewModel.reviewWordList) {
                if (hs.key == wd.key) {
                    addHotSpotToImage(hs)
                }
            }
        }
        // Counts the entries in viewModel.spots rather than review words, so a review word with no
        // matching hotspot is not counted.
        viewModel.totalWordsAmount = viewModel.spots.size
        initPassedSteps()

        setWordsCounter(count = 0, wordsAmount = viewModel.totalWordsAmount)
    }

    override fun initSpotList(spot: View, hs: HotSpot) {
        viewModel.initSpotList(spot, hs)
    }

    private fun initCurrentWord() {
        // Uses the solved count as the index, so solvedWordsAmount must stay below the size of the
        // review list; for example, after 2 solved words the third entry (index 2) is asked.
        viewModel.currentWord = viewModel.reviewWordList[viewModel.solvedWordsAmount]
        buildSpannableTitle()
        initWordCard(viewModel.currentWord)
    }

    /**
     * With a 5-char prefix and the word "cat", title is "Find cat  " (length 10): the word occupies
     * 5..8 and the megaphone replaces the final space at 9..10.
     */
    private fun buildSpannableTitle() {
        val findPrefix = requireContext().getString(R.string.find) + requireContext().getString(R.string.one_space)
        val title = findPrefix + viewModel.currentWord?.text + requireContext().getString(R.string.two_spaces)
        val spannableTitle = SpannableString(title)
        viewModel.currentWord?.text?.let { setAnnotation(spannableTitle, it) }
        val titleBuilder = SpannableStringBuilder(spannableTitle)
        titleBuilder.setSpan(
            ImageSpan(requireContext(), R.drawable.ic_megaphone),
            titleBuilder.length - 1,
            titleBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Covers the word only (from the prefix end to two before the end): a tap shows the hand
        // hint while the word card is hidden and closes it through doneBtnClick while it is shown.
        titleBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (binding.phWordCard.root.visibility == View.GONE) {
                    showHint(R.drawable.ic_hand, R.string.here_s_a_hint, true)
                } else {
                    doneBtnClick()
                }
            }
            override fun updateDrawState(textPaint: TextPaint) {
                // Draws the word white instead of the default link color.
                textPaint.color = ContextCompat.getColor(AppController.get(), R.color.pf_white)
            }
        }, findPrefix.length, spannableTitle.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.phTaskTitleText.setText(titleBuilder, TextView.BufferType.SPANNABLE)
        // Spans only the final character, so tapping the megaphone plays the current word's sound.
        titleBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                playSound(viewModel.currentWord)
            }
        }, spannableTitle.length - 1, titleBuilder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Setting the text again is what puts the sound span into the view, because setText with
        // BufferType.SPANNABLE stores a copy of the builder as it was at that moment.
        binding.phTaskTitleText.setText(titleBuilder, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        binding.phTaskTitleText.movementMethod = LinkMovementMethod.getInstance()
        binding.phTaskTitleText.linksClickable = true
    }

    override fun doneBtnClick() {
        postDelayed(0, hide)
        viewModel.enabled = true
        viewModel.resetFailTapsCount()
        // Finishes the step only when every counted word is solved; otherwise it just closes the
        // hint and lets taps through again.
        if (viewModel.solvedWordsAmount == viewModel.totalWordsAmount) {
            viewModel.onStepFinished(navArgs.data)
        }
    }

    private fun showOrHideNegativeFeedback() {
        if (binding.phWordCounter.visibility == View.VISIBLE) {
            binding.phWordCounter.showOrHideFeedback(show = false)
        }
        // The first miss shows a short message and leaves taps enabled; the second and later
        // misses show the hand hint together with the word card.
        if (viewModel.failTapsCount == 1) {
            showHint(R.drawable.ic_exclamation, R.string.oops_try_again, false)
        } else if (viewModel.failTapsCount >= 2) {
            showHint(R.drawable.ic_hand, R.string.here_s_a_hint, true)
        }
    }

    private fun showHint(resId: Int, textResId: Int, hasWordCard: Boolean) {
        viewModel.enabled = false
        binding.phFeedbackNegativeIcon.setImageResource(resId)
        binding.phFeedbackNegativeMessage.setText(textResId)
        // The short message wraps its content and re-enables taps at once; the word-card hint
        // spans the full width and keeps taps disabled until doneBtnClick.
        if (!hasWordCard) {
            binding.phFeedbackNegative.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.phFeedbackNegative.showOrHideFeedback(show = true)
            viewModel.enabled = true
        } else {
            binding.phFeedbackNegative.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.phFeedbackNegative.showOrHideFeedback(show = true)
            // Waits 500 ms after the hint appears before sliding the word card in.
            postDelayed(500, show)
        }
    }

    private val show = Runnable {
        binding.phWordCard.root.visible()
        binding.phWordCard.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top))
        if (binding.phFeedbackPositive.visibility == View.VISIBLE) {
            binding.phFeedbackPositive.showOrHideFeedback(show = false)
        }
    }

    /**
     * Reverses show and hide: the negative feedback goes away, the counter comes back and the card
     * slides out.
     */
    private val hide = Runnable {
        binding.phFeedbackNegative.showOrHideFeedback(show = false)
        binding.phWordCounter.showOrHideFeedback(show = true)
        binding.phWordCard.root.gone()
        binding.phWordCard.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
    }

    override fun onStrikeEvent(correct: Boolean, word: VoxyString?) {
        if (correct) {
            if (word != null) {
                playSound(word)
                viewModel.putCurrentPictureHuntProgress()
                viewModel.resetFailTapsCount()
                viewModel.resetAttempts()
                binding.phFeedbackNegative.invisible()
                binding.phFeedbackPositive.showOrHideFeedback(show = true)
                binding.phWordCounter.showOrHideFeedback(show = true)
            } else {
                // With a null word the call returns here, and the enabled flag cleared in onTouch
                // is left as it is.
                return
            }

            // After 500 ms, removes every spot view of the current word from the image so it can't
            // be tapped again.
            postDelayed(500) {
                viewModel.spots[viewModel.currentWord?.key]?.let { spotList ->
                    spotList.forEach { spot ->
                        imageWrapper.removeView(spot)
                    }
                }
            }

            postDelayed(1000) {
                binding.phFeedbackPositive.showOrHideFeedback(show = false)
                increaseWordsCounter()
                incrementPassedSteps()

                // Checked after increaseWordsCounter and incrementPassedSteps; when the last word
                // is solved, the timer is stopped one more second later and the total time goes to
                // the view model.
                if (viewModel.solvedWordsAmount != 0 && viewModel.solvedWordsAmount == viewModel.totalWordsAmount) {
                    postDelayed(1000) {
                        (requireActivity() as PictureHuntActivity).endTimer()
                        val totalSpentTime = (requireActivity() as PictureHuntActivity).getTotalSpentTime()
                        viewModel.onNavigateToSuccess(navArgs.data.commonData, totalSpentTime)
                    }
                } else {
                    // Otherwise the next word from the review list becomes the title, and taps are
                    // enabled again.
                    initCurrentWord()
                    viewModel.enabled = true
                }
            }
        } else {
            // A miss raises both the fail-tap count, which picks the hint and is reset by
            // doneBtnClick, and the attempts count of the current word.
            viewModel.failTapsCount = viewModel.failTapsCount + 1
            viewModel.currentWordAttempts = viewModel.currentWordAttempts + 1
            showOrHideNegativeFeedback()
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN is judged, and only while taps are enabled and at least one word is
        // counted; enabled is cleared at once so repeated taps can't stack up during feedback.
        if ((event.action == MotionEvent.ACTION_DOWN) && viewModel.enabled && (viewModel.totalWordsAmount != 0)) {
            viewModel.enabled = false
            // A tap on the wrapper itself is a miss while solved has not passed total; any other
            // view is judged by whether its tag equals the current word's key.
            if ((view.id == imageWrapper.id) && (viewModel.solvedWordsAmount <= viewModel.totalWordsAmount)) {
                onStrikeEvent(false)
            } else {
                if (view.tag == viewModel.currentWord?.key) {
                    // Makes every spot of the word visible with the circle background before
                    // reporting success.
                    viewModel.spots[viewModel.currentWord?.key]?.forEach { spot: View ->
                        if (spot.visibility != View.VISIBLE) {
                            spot.visibility = View.VISIBLE
                        }
                        spot.setBackgroundResource(R.drawable.hotspot_circle)
                    }
                    onStrikeEvent(true, viewModel.currentWord)
                } else {
                    onStrikeEvent(false)
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        // Returns false so the view's own touch handling still runs.
        return false
    }

    /**
     * просто помечаем нужный текст в [SpannableString] аннотацией,
     * потом устанавливаем его же как span для [TextView]
     */
    private fun setAnnotation(spannableString: SpannableString, subStringToUnderline: String) {
        val annotation = Annotation(ANNOTATION_FOR_UNDERLINE_KEY, ANNOTATION_FOR_UNDERLINE_IS_DOTTED)
        // Marks only the first occurrence anywhere in the title, so a word that also appears
        // inside the prefix would be marked there; if the word is not found, no span is set.
        val startIndex = spannableString.indexOf(subStringToUnderline)
        if (startIndex >= 0) {
            spannableString.setSpan(annotation, startIndex, startIndex + subStringToUnderline.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    private fun handleViewCommand(viewCommand: PictureHuntMainViewCommand) {
        when (viewCommand) {
            is PictureHuntMainViewCommand.NavigateToSuccess -> {
                // The success screen gets only the background image URL and title from commonData.
                val data = SuccessData(
                    backgroundImageUrl = navArgs.data.commonData.backgroundImageUrl,
                    title = navArgs.data.commonData.title,
                )
                findNavController().navigate(
                    PictureHuntActivitySecondStepFragmentDirections.toSuccess(
                        data = data,
                    )
                )
            }
            is PictureHuntMainViewCommand.ShowError -> {
                // An error shows a short toast and then closes the whole activity.
                Toast.makeText(requireContext(), viewCommand.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
            else -> Unit
        }
    }
}
