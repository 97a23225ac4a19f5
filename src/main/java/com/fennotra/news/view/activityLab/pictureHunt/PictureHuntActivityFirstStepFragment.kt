/*
 * Runs the first step of a picture-hunt activity, in which the user taps hotspots laid over an
 * image to find words. A tap goes from onTouch to onStrikeEvent, which either reveals a word card
 * and saves the word for review or counts a failed tap. doneBtnClick then removes that word's
 * hotspots, advances the counters and ends the step once every word is solved. All progress state
 * lives in the shared view model, whose enabled flag blocks new taps until the current one is
 * resolved. Navigation and error commands arrive through a queue that is drained only while the
 * view is resumed.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activityLab.model.ActivityLabData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PictureHuntActivityFirstStepFragment : PictureHuntActivityBaseFragment(),
    View.OnTouchListener, View.OnClickListener {

    /**
     * Reads the navigation arguments, so the base fragment works on the same data passed to this
     * destination.
     */
    override val pictureHuntData: ActivityLabData get() = navArgs.data
    private val navArgs: PictureHuntActivityFirstStepFragmentArgs by navArgs()

    override fun setupUi() {
        buildResourceDialog(navArgs.data.commonData.resourceDialogData)
        super.setupUi()

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection pauses when the view drops below RESUMED and restarts on resume, so
            // commands queued in the meantime stay in the queue until then.
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command in order
                    while (true) {
                        // poll removes each command as it is read, so each command is handled
                        // once; a null result means the queue is empty and ends the loop.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }

        binding.apply {
            phFeedbackNegative.gone()
            phTaskTitleText.gone()
            phTitleText.visible()
            phTitleText.setText(R.string.tap_to_explore)
            phTaskTitleIcon.setImageResource(R.drawable.ic_picture_hunt_first_step)
            phWordCard.root.background =
                context?.let { AppCompatResources.getDrawable(it, R.drawable.white_rounded) }
        }

        // Taps are accepted from the start, because onTouch ignores ACTION_DOWN while this flag is
        // false.
        viewModel.enabled = true
        // The view model supplies the view that receives a pulsing hint after too many failed
        // taps; null values are ignored.
        viewModel.getOnFailTapsCountExceeded().observe(viewLifecycleOwner) { view ->
            view?.let(this::animateHint)
        }
    }

    /**
     * Only hotspots whose key matches a word in wordList are placed. The total is spots.size, the
     * number of keys in the spots map, so the counter starts at 0 of that total.
     */
    override fun addHotSpots() {
        viewModel.run {
            for (hs in hotspots) {
                for (word in wordList) {
                    if (hs.key == word.key) {
                        addHotSpotToImage(hs)
                    }
                }
            }
            totalWordsAmount = spots.size
            initPassedSteps()
            setWordsCounter(0, totalWordsAmount);
        }
    }

    override fun initSpotList(spot: View, hs: HotSpot) {
        viewModel.initSpotList(spot, hs)
    }

    override fun onStrikeEvent(correct: Boolean, word: VoxyString?) {
        if (correct) {
            if (word != null) {
                playSound(word)
                initWordCard(word)
                viewModel.run {
                    currentWord = word
                    // Words are matched by definition, so a second word with the same definition
                    // is not added to the review list again.
                    if (reviewWordList.find { word.definition == it.definition } == null) {
                        reviewWordList.add(word)
                    }
                }
                // The card and positive feedback appear after 500 ms, and taps stay disabled until
                // doneBtnClick enables them again.
                postDelayed(500, show)
            }
        } else {
            viewModel.apply {
                enabled = true
                checkFailedTaps()
            }
        }
    }

    /**
     * If no word is current, this only enables taps again and checks whether the step is complete.
     */
    override fun doneBtnClick() {
        viewModel.run {
            if (currentWord != null) {
                // Removing the views and the key means later taps cannot match this word again.
                spots[currentWord?.key]?.forEach {
                    imageWrapper.removeView(it)
                }
                spots.remove(currentWord?.key)
                resetCurrentWord()
                increaseWordsCounter()
                showOrHideFeedback(binding.phFeedbackPositive, false)
                postDelayed(0, hide)
                incrementPassedSteps()
            }
            enabled = true
            // For example, with 3 words the step finishes on the Done click that brings
            // solvedWordsAmount to 3, and the fail count is reset first.
            if (solvedWordsAmount == totalWordsAmount) {
                failTapsCount = 0
                onStepFinished(navArgs.data)
            }
        }
    }

    /**
     * A tap on the image wrapper itself counts as a miss, and a tap on a hotspot is matched by its
     * tag against the word keys. Returning false leaves the event unconsumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        viewModel.run {
            if (event.action == MotionEvent.ACTION_DOWN && enabled) {
                if (totalWordsAmount != 0) {
                    enabled = false
                    if (v.id == binding.phTaskImageWrapper.id && solvedWordsAmount <= totalWordsAmount) {
                        onStrikeEvent(false)
                    } else {
                        wordList.forEach {
                            if (v.tag == it.key) {
                                spots[it.key]?.forEach { hotSpot ->
                                    hotSpot.clearAnimation()
                                    hotSpot.setBackgroundResource(R.drawable.hotspot_circle)
                                }
                                onStrikeEvent(true, it)
                            }
                        }
                    }
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Sends the release through the view's click handling, including accessibility.
                v.performClick()
            }
            return false
        }
    }

    /**
     * Hides the current word's hotspot views while its card is shown.
     */
    private val show: Runnable = Runnable {
        binding.phWordCard.root.visible()
        binding.phWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_top
            )
        )
        showOrHideFeedback(binding.phFeedbackPositive, true)
        viewModel.spots[viewModel.currentWord?.key]?.forEach {
            it.gone()
        }
    }

    private val hide: Runnable = Runnable {
        binding.phWordCard.root.gone()
        binding.phWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_bottom
            )
        )
    }

    fun animateHint(v: View) {
        v.setBackgroundResource(R.drawable.hotspot_circle)
        // Fades the view from transparent to opaque over 1000 ms and reverses without end, until
        // onTouch clears it on a correct tap.
        val anim = AlphaAnimation(0.0F, 1.0F).apply {
            duration = 1000
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        v.startAnimation(anim)
    }

    private fun handleViewCommand(viewCommand: PictureHuntMainViewCommand) {
        // ShowError shows a short toast and then closes the hosting activity; any other command is
        // ignored.
        when (viewCommand) {
            is PictureHuntMainViewCommand.NavigateToReview -> {
                findNavController().navigate(
                    PictureHuntActivityFirstStepFragmentDirections.toReview(
                        data = navArgs.data,
                        reviewData = viewCommand.reviewData
                    )
                )
            }
            is PictureHuntMainViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    viewCommand.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }
            else -> {}
        }
    }
}
