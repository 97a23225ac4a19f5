/*
 * Runs the shared screen logic for a picture-hunt exercise: it inflates the layout, wires the
 * card, close and footer buttons, and asks subclasses to place hotspots once the image wrapper has
 * first been measured. Hotspot size and position come from relative corner coordinates scaled to
 * that measured size. Subclasses supply the hotspot setup, the done action and the reaction to
 * each strike. This class keeps the word counter, the step progress bar and audio playback in step
 * with the view model. setupUI must run first, because imageWrapper and mediaPlayer are lateinit
 * and assigned only there.
 */
package com.fennotra.news.view.activities.activityLab.pictureHunt

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPictureHuntActivityBinding
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activities.activityLab.ActivityLabBaseFragment
import org.jetbrains.anko.setHorizontalMargin
import java.util.Locale

/**
 * The optional factory goes straight to the base fragment. The fragment itself is the click
 * listener for the word-card and close buttons, and the touch listener for the image wrapper and
 * every hotspot it adds.
 */
abstract class PictureHuntActivityBaseFragment(factory: (() -> ViewModelProvider.Factory)? = null) :
    ActivityLabBaseFragment<FragmentPictureHuntActivityBinding>(factory), View.OnTouchListener, View.OnClickListener {

    private lateinit var imageLayout: View
    protected lateinit var imageWrapper: RelativeLayout

    protected var set: AnimatorSet? = null

    protected lateinit var mediaPlayer: Player

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntActivityBinding =
        FragmentPictureHuntActivityBinding::inflate

    @CallSuper
    override fun setupUI() {
        super.setupUI()

        imageLayout = binding.phTaskImageWrapper

        binding.closeButton.setOnClickListener(this)

        binding.phWordCard.cardActionBtn.setOnClickListener(this)
        binding.phWordCard.cardAudioBtn.setOnClickListener(this)
        binding.phFooter.root.setOnClickListener {
            showResourceDialog()
        }
        viewModel.resourceHelper.setImgPreview(binding.phTaskImage)
        context?.let {
            viewModel.resourceHelper.setBlurredImgPreview(binding.phBackgroundImage, it)
        }

        // Fills the view model's word list from the resource strings, then zeroes both counters so
        // a new session starts from 0 of 0.
        viewModel.wordList.addAll(viewModel.resourceHelper.strings)

        viewModel.resetSolvedWordsAmount()
        viewModel.resetTotalWordsAmount()

        // The cast requires phTaskImageWrapper to be a RelativeLayout, or it throws
        // ClassCastException; hotspots are positioned with RelativeLayout margins.
        imageWrapper = imageLayout as RelativeLayout
        imageWrapper.setOnTouchListener(this)

        imageWrapper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Crude hack: draw hotspot after load
                if (imageWrapper.measuredHeight > 0) {

                    addHotSpots()
                    // Removing the listener after the first success stops later layout passes from
                    // adding a second set of hotspots.
                    imageWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        setupMediaPlayer()
    }

    protected open fun setupMediaPlayer() {
        // Whenever a context is available, the player from mediaPlayer() is released and replaced
        // with a fresh ExoPlayer, and the listener is attached to that one.
        mediaPlayer = requireContext().mediaPlayer()

        context?.let { context ->
            mediaPlayer.release()
            mediaPlayer = ExoPlayer.Builder(context).build()
        }

        mediaPlayer.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(newPlaybackState: Int) {
                if (newPlaybackState == Player.STATE_ENDED) {
                    // reset media player to start
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }

                // The audio button is switched on once a prepared item is ready to play.
                if (newPlaybackState == Player.STATE_READY) {
                    // update UI
                    binding.phWordCard.cardAudioBtn.isEnabled = true
                }
            }
        })
    }

    abstract fun addHotSpots()

    @CallSuper
    protected open fun playSound(word: VoxyString?) {
        // Does nothing if the word or its audio URL is null. Each call sets a new item and
        // prepares it again, so a second tap restarts playback.
        word?.let {
            word.audioUrl?.let {
                val mediaItem: MediaItem = MediaItem.fromUri(it)
                mediaPlayer.setMediaItem(mediaItem)
                mediaPlayer.prepare()
                mediaPlayer.play()
            }
        }
    }

    @CallSuper
    protected open fun addHotSpotToImage(hs: HotSpot) {
        val imageHeight = imageWrapper.measuredHeight
        val imageWidth = imageWrapper.measuredWidth
        // Corner coordinates act as fractions of the wrapper. With ul=(0.25,0.1), lr=(0.5,0.3) and
        // an 800×600 wrapper, the spot is 200 wide and 120 high, at left 200 and top 60. A null ul
        // or lr throws.
        val relHeight = (hs.lr!!.y - hs.ul!!.y) * imageHeight
        val relWidth = (hs.lr!!.x - hs.ul!!.x) * imageWidth
        val relX = (hs.ul!!.x * imageWidth)
        val relY = (hs.ul!!.y * imageHeight)

        val inflater = imageWrapper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.question_hotspot, null)
        val lp = RelativeLayout.LayoutParams(relWidth.toInt(), relHeight.toInt())
        // The hotspot key is stored as the view tag, so the spot can be told apart in touch events
        // or found by tag.
        view.tag = hs.key
        view.isFocusable = true
        view.isClickable = true
        view.isFocusableInTouchMode = true
        view.setOnTouchListener(this)
        // Subclass setup runs before the view is attached to the wrapper.
        initSpotList(view, hs)
        lp.topMargin = relY.toInt()
        lp.leftMargin = relX.toInt()
        imageWrapper.addView(view, lp)
    }

    protected abstract fun initSpotList(spot: View, hs: HotSpot)

    abstract fun doneBtnClick()

    abstract fun onStrikeEvent(correct: Boolean, word: VoxyString? = null)

    // ------------------------------------------------------------------------ Methods

    @SuppressLint("StringFormatInvalid")
    protected fun setWordsCounter(count: Int, wordsAmount: Int? = null) {
        // The stored total changes only when wordsAmount is given; the text always uses the stored
        // total. For example, count 3 with total 10 formats words_found with 3 and 10.
        viewModel.setSolvedWordsAmount(count)
        wordsAmount?.let {
            viewModel.setTotalWordsAmount(it)
        }
        binding.phWordCounter.text = getString(R.string.words_found, count, viewModel.totalWordsAmount)
    }

    protected fun increaseWordsCounter() {
        // Passes no total, so the earlier total stays in the label.
        viewModel.setSolvedWordsAmount(viewModel.solvedWordsAmount + 1)

        setWordsCounter(viewModel.solvedWordsAmount)
    }

    protected open fun initWordCard(word: VoxyString?) {
        binding.phWordCard.apply {
            cardActionBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)
            cardAudioBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)

            var titleString: String = word?.text ?: ""
            if (titleString.isNotEmpty()) {
                // Upper-cases only the first character with Locale.ROOT, so "apple" becomes
                // "Apple". The emptiness check avoids indexing into "".
                titleString = (titleString[0].toString().uppercase(Locale.ROOT) + titleString.substring(1))
            }
            cardWordTitle.text = titleString

            // With a null word, the definition lookup is made for an empty string.
            val descriptionString = viewModel.definitionForWord(word?.text ?: "")
            cardWordDescription.text = descriptionString
        }
    }

    protected open fun showOrHideFeedback(view: View, show: Boolean) {
        if (show) {
            view.visible()
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein))
        } else {
            view.invisible()
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
        }
    }

    // ------------------------------------------------------------------------ Steps Logic

    protected fun initPassedSteps() {
        // Each word counts as two steps. With 5 words, ten equal-weight segments are added, each
        // with a horizontal margin of 2. Steps up to passedStepsCount get the primary color and
        // the rest dark gray; tags run from STEP1 to STEP10.
        val stepsAmount = viewModel.totalWordsAmount * 2

        for (step in 1..stepsAmount) {
            val stepView = View(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
            )
            layoutParams.setHorizontalMargin(2)

            if (step <= viewModel.passedStepsCount) {
                stepView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary
                    )
                )
            } else {
                stepView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_gray
                    )
                )
            }

            stepView.tag = "$stepTag$step"
            binding.lessonProgressContainer.addView(stepView, layoutParams)
        }
    }

    protected fun incrementPassedSteps() {
        // The count grows first, and then the segment with the new number is colored. With 5
        // words, going from 9 to 10 colors STEP10, while an 11th step raises the count but
        // recolors nothing.
        viewModel.setPassedStepsCount(viewModel.passedStepsCount + 1)
        if (viewModel.passedStepsCount <= viewModel.totalWordsAmount * 2) {
            binding.lessonProgressContainer.findViewWithTag<View>("$stepTag${viewModel.passedStepsCount}")?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary
                )
            )
        }
    }

    // ------------------------------------------------------------------------ Callbacks

    override fun onClick(v: View?) {
        // Chooses the action by view identity; clicks on any other view are ignored.
        if (v == binding.phWordCard.cardActionBtn) {
            doneBtnClick()
        } else if (v == binding.phWordCard.cardAudioBtn) {
            playSound(viewModel.getCurrentWord())
        } else if (v == binding.closeButton) {
            showLeaveDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on setupUI having assigned the lateinit player; otherwise this throws
        // UninitializedPropertyAccessException.
        mediaPlayer.release()
    }

    companion object {
        /**
         * Prefix joined with the step number to tag and find progress segments.
         */
        private const val stepTag = "STEP"
    }
}
