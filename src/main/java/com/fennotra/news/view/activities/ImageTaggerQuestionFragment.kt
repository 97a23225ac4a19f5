/*
 * Runs one image-tagging question: it shows a word and its definition over an image, plays the
 * word's audio, and asks the learner to tap the word's region on the image. newInstance packs the
 * word, the number of strikes allowed and a resource id into arguments, which onCreate reads back.
 * onCreateView binds the views and prepares the player, and onViewCreated waits for the image to
 * be measured before adding hotspot views. onTouch scores each press as a hit or a strike. Once
 * the question is decided, hide reveals the bottom word row and then schedules finish, which
 * reports the result to the parent ImageTaggerFragment.
 */
package com.fennotra.news.view.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyFragment

class ImageTaggerQuestionFragment : VoxyFragment(), View.OnClickListener, View.OnTouchListener {
    private lateinit var mediaPlayer: Player

    private var testString: VoxyString? = null

    private var resourceHelper: ResourceHelperRx? = null

    private var startTime = 0L
    private var endTime = 0L
    /**
     * Counts presses that land on the image outside a hotspot; onTouch compares it with
     * strikesAllowed.
     */
    private var strikes = 0

    /**
     * Replaced in onCreate by the "strikes" argument; with 1, the first miss ends the question.
     */
    private var strikesAllowed = 1

    private lateinit var wordWrapper: View
    private lateinit var imageWrapper: View
    private lateinit var wordWrapperBottom: View

    private var audioButton: ImageButton? = null
    private lateinit var check: View

    private var image: RelativeLayout? = null

    /**
     * Groups the hotspot views by hotspot key, so every region for the word can be highlighted
     * together when the question ends.
     */
    private val spots = HashMap<String, ArrayList<View>>()

    /**
     * Gates onTouch: it is false until onViewCreated and cleared on each accepted press, so only
     * one press is handled until a miss is allowed to retry.
     */
    private var enabled = false

    private var isCorrect = false
    /**
     * Once set, a later onViewCreated skips all setup and only schedules finish, so a recreated
     * view still reports the result.
     */
    private var isFinishing = false

    private var set: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment has no arguments; newInstance always sets them.
        strikesAllowed = requireArguments().getInt("strikes")

        arguments?.let { bundle ->

            @Suppress("DEPRECATION")
            testString =
                if (isTiramisu()) bundle.getSerializable("string", VoxyString::class.java)
                else bundle.getSerializable("string") as? VoxyString
        }

        // Without a "resId" the helper stays null, so there is no image preview, no audio URL and
        // no hotspots.
        arguments?.let { bundle ->
            bundle.getString("resId")?.let { resId ->
                resourceHelper = ResourceHelperRx(resId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.image_tagger_question, container, false)

        wordWrapper = v.findViewById(R.id.wordWrapper)
        imageWrapper = v.findViewById(R.id.imageWrapper)
        wordWrapperBottom = v.findViewById(R.id.wordWrapperBottom)
        check = v.findViewById(R.id.check)

        resourceHelper?.setImgPreview(v.findViewById<View>(R.id.image) as ImageView)

        (v.findViewById<View>(R.id.keyword) as TextView).text = testString?.text
        (v.findViewById<View>(R.id.keywordBottom) as TextView).text = testString?.text
        (v.findViewById<View>(R.id.definition) as TextView).text = testString?.definition

        audioButton = v.findViewById(R.id.audioButton)

        v.findViewById<ImageButton>(R.id.audioButtonBottom).setOnClickListener(this)
        // Both audio buttons share this fragment as their click listener, so either one starts
        // playback.
        audioButton!!.setOnClickListener(this)

        // Stays disabled until the listener below sees STATE_READY.
        audioButton!!.isEnabled = false
        // The URL passed is null when either the helper or the word is missing.
        mediaPlayer = requireContext().mediaPlayer(resourceHelper?.let { helper ->
            testString?.let { str -> helper.getAudioUrlForString(str) }
        })

        mediaPlayer.prepare()

        // rewind and pause when playback ends; enable the audio button once the audio is ready to play
        mediaPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }

                if (playbackState == Player.STATE_READY) {
                    audioButton?.isEnabled = true
                }
            }
        })


        return v
    }

    override fun onDestroyView() {
        // The player is built again in onCreateView, so each view gets its own player and releases
        // it here.
        mediaPlayer.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFinishing) {
            // Gives the learner one second before the result is reported.
            requireView().postDelayed(finish, 1000)
            return
        }

        // Only the first view creation sets the start time, so a recreated view keeps the original
        // timing.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }

        image = imageWrapper as RelativeLayout
        image?.setOnTouchListener(this)
        // Hotspot sizes depend on the measured image, so this waits for a non-zero height and then
        // removes itself, which adds the hotspots once for this listener.
        image?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (null != image) {
                    if (image!!.measuredHeight > 0) {
                        addHotSpots()
                        image!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })

        enabled = true
    }

    internal fun addHotSpots() {
        // Hotspots whose key differs from the word's key are skipped, so every added hotspot view
        // carries the correct key.
        resourceHelper?.hotspots?.forEach { hs ->
            if (hs.key == testString?.key)
                addHotSpotToImage(hs)
        }
    }

    private fun addHotSpotToImage(hs: HotSpot) {
        val tempImage = image ?: return
        val imgH = tempImage.measuredHeight
        val imgW = tempImage.measuredWidth

        // The corner points hold fractions of the image size. For example, ul.x 0.25 and lr.x 0.5
        // on a 400px-wide image give a 100px-wide box with a 100px left margin.
        val h = hs.lr!!.y - hs.ul!!.y
        val w = hs.lr!!.x - hs.ul!!.x
        val margLeft = hs.ul!!.x * imgW
        val margTop = hs.ul!!.y * imgH

        val vi =
            tempImage.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val newHotspot = vi.inflate(R.layout.question_hotspot, null)
        val p = RelativeLayout.LayoutParams((w * imgW).toInt(), (h * imgH).toInt())
        newHotspot.tag = hs.key
        newHotspot.isFocusable = true
        newHotspot.isClickable = true
        newHotspot.isFocusableInTouchMode = true
        newHotspot.setOnTouchListener(this)
        // The list is created the first time a key appears; a null key creates no list, so that
        // view is not tracked.
        if (spots[hs.key] == null) {
            hs.key?.let { key -> spots[key] = ArrayList() }
        }
        spots[hs.key]?.add(newHotspot)
        p.topMargin = margTop.toInt()
        p.leftMargin = margLeft.toInt()

        tempImage.addView(newHotspot, p)
    }

    override fun onClick(v: View?) {
        mediaPlayer.play()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the press-down counts, and only while enabled is set.
        if (event.action == MotionEvent.ACTION_DOWN && enabled) {
            enabled = false
            if (v.id == R.id.imageWrapper) {
                // The listener is on the image, so the event coordinates put the stamp where the
                // finger landed.
                showStrike(event, false, image!!)
                strikes++
                if (strikes >= strikesAllowed) {
                    wordWrapper.setBackgroundColor(
                        ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)
                    )
                    isFinishing = true
                    postDelayed(2000, hide)
                    endTime = System.currentTimeMillis()
                    // Highlights the correct regions so the learner sees the answer after failing.
                    for (view in spots[testString!!.key]!!) {
                        @Suppress("deprecation")
                        view.setBackgroundResource(R.drawable.hotspot_focused)
                    }
                } else {
                    enabled = true
                }
            } else {
                // The tag was set to the hotspot key in addHotSpotToImage.
                if (v.tag == testString!!.key) {
                    // Event coordinates here are relative to the hotspot, so the check stamp lands
                    // inside it.
                    showStrike(event, true, v as ViewGroup)
                    endTime = System.currentTimeMillis()
                    for (view in spots[testString!!.key]!!) {
                        @Suppress("deprecation")
                        view.setBackgroundResource(R.drawable.hotspot_focused)
                    }

                    isCorrect = true
                    isFinishing = true
                    visible(check)
                    // A correct answer hides almost at once, while a failure waits two seconds.
                    postDelayed(1, hide)
                }
            }
        }
        // Returning false leaves the event to the view's normal handling.
        return false
    }

    private val finish = Runnable {
        // Any exception raised while reporting to the parent is swallowed.
        try {
            if (testString != null) {
                (parentFragment as? ImageTaggerFragment)?.endWord(
                    testString!!, isCorrect, startTime, endTime
                )
            }
        } catch (ignored: Exception) {
        }
    }

    private val hide = Runnable {
        gone(wordWrapper)
        val animator = ObjectAnimator.ofFloat(wordWrapperBottom, "alpha", 0f, 1f)
        animator.duration = 1000

        // One AnimatorSet is reused: a run still in progress is cancelled before the new fade-in
        // starts.
        if (set != null) {
            set?.cancel()
        } else {
            set = AnimatorSet()
        }

        set?.playTogether(animator)
        set?.start()

        visible(wordWrapperBottom)
        isFinishing = true
        // The result is reported two seconds after the bottom row fades in.
        postDelayed(2000, finish)
    }

    private fun showStrike(event: MotionEvent, correct: Boolean, view: ViewGroup) {
        val x = event.x
        val y = event.y

        val stamp = ImageView(activity)
        stamp.setImageResource(if (correct) (R.drawable.ic_correct) else (R.drawable.ic_incorrect))
        stamp.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                if (correct) (R.color.btn_correct_pressed) else (R.color.btn_incorrect_pressed)
            ), PorterDuff.Mode.MULTIPLY
        )

        val p = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The margins place the stamp's top-left corner at the touch point.
        p.leftMargin = x.toInt()
        p.topMargin = y.toInt()

        view.addView(stamp, p)
    }

    companion object {
        /**
         * Builds the fragment with the argument keys that onCreate reads; a null resId yields a
         * question with no image resources, audio or hotspots.
         */
        fun newInstance(
            string: VoxyString,
            strikes: Int,
            resId: String?
        ): ImageTaggerQuestionFragment {
            val fragment = ImageTaggerQuestionFragment()
            val args = Bundle()
            args.putSerializable("string", string)
            args.putInt("strikes", strikes)
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }
}
