/*
 * Abstract base fragment for a picture-hunt exercise. It shows a task image over a blurred copy of
 * that image and turns the challenge data into word entries and fractional hotspot rectangles kept
 * in the shared view model. Once the image wrapper has a measured size, subclasses lay hotspot
 * views over it. Subclasses decide where spots go and handle the done button and right or wrong
 * strikes. The base handles audio through an ExoPlayer, the words-found label and a progress strip
 * with two cells per word. setupUi must run first, since it assigns imageWrapper and mediaPlayer,
 * which the other helpers read.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.animation.AnimatorSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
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
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.backgroundColor
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class PictureHuntActivityBaseFragment :
    ActivityLabBaseFragmentOld<FragmentPictureHuntActivityBinding>(), View.OnTouchListener,
    View.OnClickListener {

    /**
     * Resolved through Koin and scoped to this fragment, so word lists, counters and step counts
     * live here rather than in fragment fields.
     */
    val viewModel: PictureHuntMainViewModel by viewModel()

    abstract fun doneBtnClick()
    protected abstract fun initSpotList(spot: View, hs: HotSpot)
    abstract fun addHotSpots()
    abstract fun onStrikeEvent(correct: Boolean, word: VoxyString? = null)

    /**
     * Assigned in setupMediaPlayer, released in onDestroy.
     */
    protected lateinit var mediaPlayer: Player
    protected lateinit var imageWrapper: RelativeLayout
    private lateinit var imageLayout: View
    protected var set: AnimatorSet? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntActivityBinding
        get() = FragmentPictureHuntActivityBinding::inflate

    /**
     * Both setupUi and initWordCard cast this to PictureHuntData, so a null or any other subtype
     * throws ClassCastException there.
     */
    protected abstract val pictureHuntData: ActivityLabData?

    override fun setupUi() {
        binding.apply {
            val data = pictureHuntData as ActivityLabData.PictureHuntData

            Glide.with(requireContext())
                .load(data.commonData.backgroundImageUrl)
                .into(phTaskImage)

            imageLayout = phTaskImageWrapper

            closeIcon.setOnClickListener(this@PictureHuntActivityBaseFragment)

            phWordCard.apply {
                cardActionBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)
                cardAudioBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)
            }
            phFooter.footerText.setText(R.string.activity_lab_copyright)
            phFooter.root.setOnClickListener {
                resourceDialog?.show()
            }

            setBlurredImgPreview(data.commonData.backgroundImageUrl)

            // prepare data
            val hotspotList = mutableListOf<HotSpot>()
            // Each challenge becomes one word entry, and each of its choices becomes one hotspot.
            // Every spot of a challenge carries the same key, so one word can have several spots.
            data.capabilities.challenges.forEach { (key, choices) ->
                val voxyString = VoxyString()
                voxyString.id = data.commonData.id
                voxyString.key = key
                voxyString.text = key

                // The checks only skip equal assignments, so the word ends up with the definition
                // and audio of the last choice. For choices A then B, it keeps B's values.
                choices.forEach { (audioUrl, definition, _, location) ->
                    if (voxyString.definition != definition)
                        voxyString.definition = definition

                    if (voxyString.audioUrl != audioUrl)
                        voxyString.audioUrl = audioUrl

                    HotSpot().apply {
                        this.key = key
                        this.ul = location.ul
                        this.lr = location.lr

                    }.run {
                        hotspotList.add(this)
                    }
                }
                // This appends to the view model's list, and nothing here clears the list first.
                viewModel.wordList.add(voxyString)
            }

            viewModel.hotspots = hotspotList.toTypedArray()
            viewModel.resetSolvedWordsAmount()
            viewModel.resetTotalWordsAmount()

            imageWrapper = imageLayout as RelativeLayout
            imageWrapper.setOnTouchListener(this@PictureHuntActivityBaseFragment)
            // addHotSpotToImage scales spots by the wrapper's measured size, which is zero before
            // layout. The listener waits for a positive height, then removes itself so spots are
            // added only once.
            imageWrapper.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (imageWrapper.measuredHeight > 0) {
                        addHotSpots()
                        imageWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })

            setupMediaPlayer()
        }
    }

    protected open fun setupMediaPlayer() {
        // If execution gets past requireContext, the context exists, so the let body runs and the
        // player from the extension is released and replaced by a new ExoPlayer.
        mediaPlayer = requireContext().mediaPlayer()
        context?.let { ctx ->
            mediaPlayer.release()
            mediaPlayer = ExoPlayer.Builder(ctx).build()
        }
        /*
        When the playback is over, the media player can be in two states:
        1.Ready, all data is buffered and ready to play
        2.Ended, end of file. If we step into this function then this state requires us to seekToPrevious and pause the MediaPlayer.
         */
        mediaPlayer.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }
                if (playbackState == Player.STATE_READY)
                    // The READY state re-enables the audio button, and nothing in this class
                    // disables it.
                    binding.phWordCard.cardAudioBtn.isEnabled = true
            }
        })
    }

    protected open fun playSound(word: VoxyString?) {
        // A null word or audio URL does nothing. Otherwise the current media item is replaced and
        // played from the start of the new item.
        word?.audioUrl?.let {
            val mediaItem = MediaItem.fromUri(it)
            mediaPlayer.setMediaItem(mediaItem)
            mediaPlayer.prepare()
            mediaPlayer.play()
        }
    }

    /**
     * Hotspot corners are fractions of the wrapper size. For a 1000x600 wrapper with ul (0.2, 0.1)
     * and lr (0.5, 0.4), the spot is 300x180 with left margin 200 and top margin 60.
     */
    protected open fun addHotSpotToImage(hs: HotSpot) {
        val imageHeight: Int = imageWrapper.measuredHeight
        val imageWidth: Int = imageWrapper.measuredWidth
        val spotHeight: Double = hs.lr.y - hs.ul.y
        val spotWidth: Double = hs.lr.x - hs.ul.x
        val startHorizontal: Double = hs.ul.x * imageWidth
        val startVertical: Double = hs.ul.y * imageHeight

        val inflater =
            imageWrapper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without a parent, so its size and position come only from lp when
        // it is added below.
        val v = inflater.inflate(R.layout.question_hotspot, null)
        val lp =
            RelativeLayout.LayoutParams(
                (spotWidth * imageWidth).toInt(),
                (spotHeight * imageHeight).toInt()
            )

        // The tag lets the shared touch and click handlers map a touched spot back to its word
        // key.
        v.tag = hs.key
        v.isFocusable = true
        v.isClickable = true
        v.isFocusableInTouchMode = true

        v.setOnTouchListener(this)
        initSpotList(v, hs)

        lp.topMargin = (startVertical).toInt()
        lp.leftMargin = (startHorizontal).toInt()
        imageWrapper.addView(v, lp)
    }

    protected fun setWordsCounter(count: Int, wordsAmount: Int? = null) {
        viewModel.solvedWordsAmount = count
        // A null wordsAmount keeps the stored total and updates only the solved count.
        wordsAmount?.apply {
            viewModel.totalWordsAmount = this
        }
        binding.phWordCounter.text = getString(
            R.string.words_found, count, viewModel.totalWordsAmount
        )
    }

    protected fun increaseWordsCounter() {
        viewModel.solvedWordsAmount += 1
        setWordsCounter(viewModel.solvedWordsAmount)
    }

    protected open fun initWordCard(word: VoxyString?) {
        binding.apply {
            phWordCard.apply {
                cardActionBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)
                cardAudioBtn.setOnClickListener(this@PictureHuntActivityBaseFragment)

                cardWordTitle.text =
                    word?.text.toString().replaceFirstChar { it.uppercase() }

                // The description comes from the first choice of the challenge whose prompt equals
                // the word text, or is empty when no challenge matches.
                val challenge = (pictureHuntData as ActivityLabData.PictureHuntData).capabilities.challenges.find {
                    it.prompt == word?.text
                }
                cardWordDescription.text = challenge?.choices?.firstOrNull()?.definition ?: ""
            }
        }
    }

    /**
     * Both this extension and the two-argument member compile to a method taking (View, boolean),
     * so this one gets a separate JVM name to avoid a signature clash.
     */
    @JvmName("showOrHideFeedbackOn")
    protected fun View.showOrHideFeedback(show: Boolean) = showOrHideFeedback(this, show)

    protected open fun showOrHideFeedback(view: View, show: Boolean) {
        if (show) {
            view.visible()
            val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fadein)
            view.startAnimation(fadeInAnim)
        } else {
            view.invisible()
            val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
            view.startAnimation(fadeOutAnim)
        }
    }

    private fun setBlurredImgPreview(imageUrl: String) {
        binding.apply {
            // A failure to load the blurred image goes to the view model instead of escaping
            // setupUi.
            try {
                phBackgroundImage.loadImage(
                    imageUrl,
                    blur = true,
                    addTransparentBackground = true
                )
            } catch (e: Exception) {
                viewModel.onSetBlurredImageError(e)
            }
        }
    }

    protected fun initPassedSteps() {
        // There are two cells per word. With 3 words and passedStepsCount 2, six cells are added,
        // and the first two are coloured primary.
        val totalSteps =
            (viewModel.totalWordsAmount * 2)

        var step: Int
        var i = 1
        while (i <= totalSteps) {
            step = i
            val imageView = View(context)
            // A weight of 1 with MATCH_PARENT gives every cell an equal share of the container
            // width.
            val columnParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f
            )
            columnParams.setMargins(2, 0, 2, 0)
            if (step <= viewModel.passedStepsCount) {
                imageView.backgroundColor =
                    ContextCompat.getColor(requireContext(), R.color.primary)
            } else {
                imageView.backgroundColor =
                    ContextCompat.getColor(requireContext(), R.color.dark_gray)
            }
            // Tags run from STEP1 to STEPn, matching the lookup in incrementPassedSteps.
            imageView.tag = STEP_TAG + step
            // Cells are appended, so a second call adds another full set after the existing ones.
            binding.lessonProgressContainer.addView(imageView, columnParams)
            i++
        }
    }

    protected fun incrementPassedSteps() {
        viewModel.passedStepsCount++
        if (viewModel.passedStepsCount <= viewModel.totalWordsAmount * 2) {
            val view = binding.lessonProgressContainer.findViewWithTag<View>(STEP_TAG + viewModel.passedStepsCount)
            view?.backgroundColor = ContextCompat.getColor(requireContext(), R.color.primary)
        }
    }

    override fun onClick(v: View?) {
        // The switch compares against the bound views by equality, so any other view passed in is
        // ignored.
        when (v) {
            binding.phWordCard.cardActionBtn -> doneBtnClick()
            binding.phWordCard.cardAudioBtn -> playSound(viewModel.currentWord)
            binding.closeIcon -> showLeaveDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This needs setupMediaPlayer to have run, since reading an unassigned lateinit property
        // throws.
        mediaPlayer.release()
    }

    companion object {
        private const val STEP_TAG = "STEP"
    }
}
