/*
 * Builds the round from allStrings, keeping only words whose key matches a hotspot. Each hotspot
 * becomes a clickable View, tagged with its key and laid over the image. showWord resets the spots
 * and strikes for the current word. onClick compares the tapped spot's tag with that word's key,
 * and moves on after a right tap or once strikes reach strikeCount. testStrings, currentQuestion,
 * strikes and the right and wrong lists are the base class's. When no words remain, the host
 * ActivityHandler gets the right and wrong words.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.HotSpot

/**
 * Image tagger: the resource's picture with its hotspots; for each hotspot's word, tap its place in
 * the picture. Another place is marked and costs a strike, and the last strike counts the word as
 * wrong.
 */
class ImageTaggerFragment : VoxyActivityFragment(), View.OnClickListener {
    override val activityType = Vars.EActivityType.IMAGETAGGER
    /**
     * Recomputed from resourceHelper on every read, so resourceHelper must be set or !! throws; no
     * hotspots gives an empty list.
     */
    private val spots: List<HotSpot> get() = resourceHelper!!.getHotspots().orEmpty().toList()

    /**
     * Reports the keys of the round's words, in round order.
     */
    override fun getWordIds() = testStrings.map { it.key }.toTypedArray()

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_imagetagger_description)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when testStrings already holds words, so an existing round is kept rather than
        // rebuilt.
        if (testStrings.isEmpty()) testStrings = ArrayList(allStrings.filter { s -> spots.any { it.key == s.key } })
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.image_tagger, container, false)
        val picture = view.findViewById<FrameLayout>(R.id.picture)
        val image = view.findViewById<ImageView>(R.id.image)
        resourceHelper!!.setImgPreview(image)
        // Pairs each spot view with its hotspot so the layout listener can size it later.
        val places = spots.map { spot ->
            View(inflater.context).apply {
                tag = spot.key
                setBackgroundResource(R.drawable.hotspot_focused)
                setOnClickListener(this@ImageTaggerFragment)
                // Added at 0 by 0 pixels; the spots stay invisible to taps until the image has a
                // size.
                picture.addView(this, 0, 0)
            } to spot
        }
        // Hotspot corners are fractions of the picture (as ImageTaggerQuestionFragment reads them): the spots follow its shown
        // size, set after the layout pass that gave it.
        image.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) image.post { places.forEach { (place, spot) ->
                place.layoutParams = FrameLayout.LayoutParams(((spot.lr.x - spot.ul.x) * image.width).toInt(), ((spot.lr.y - spot.ul.y) * image.height).toInt()).apply {
                    // Worked case: ul.x 0.25 and lr.x 0.5 on a 400 px wide image give leftMargin
                    // 100 and width 100.
                    leftMargin = (spot.ul.x * image.width).toInt()
                    topMargin = (spot.ul.y * image.height).toInt()
                }
            } }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showWord()
    }

    private fun showWord() {
        // An empty round, or the last word answered, reports to the host right away.
        if (currentQuestion >= testStrings.size) {
            (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, activityType)
            return
        }
        currentString = testStrings[currentQuestion]
        strikes = 0
        // Re-enables the spots disabled by strikes on the previous word and restores their look.
        spots.forEach { requireView().findViewWithTag<View>(it.key).apply { setBackgroundResource(R.drawable.hotspot_focused); isEnabled = true } }
        // Example: before the third of five words, currentQuestion 2 gives 2 * 100 / 5 = 40.
        setProgress(currentQuestion * 100 / testStrings.size)
        requireView().findViewById<TextView>(R.id.prompt).text = getString(R.string.image_tagger_find, currentString!!.text)
    }

    override fun onClick(v: View) {
        val string = currentString ?: return
        // The spot's tag is its hotspot key, so a tap is right only on the spot whose key equals
        // the word's.
        if (v.tag == string.key) {
            correctKeys.add(string)
        } else {
            v.setBackgroundResource(R.drawable.btn_incorrect)
            v.isEnabled = false
            // With strikeCount 3, the first two wrong taps only mark their spots, and the third
            // counts the word as wrong. With strikeCount 1 or less, the first wrong tap does.
            if (++strikes < strikeCount) return
            incorrectKeys.add(string)
        }
        currentQuestion++
        showWord()
    }

    companion object {
        fun newInstance(resId: String) = ImageTaggerFragment()
    }
}
