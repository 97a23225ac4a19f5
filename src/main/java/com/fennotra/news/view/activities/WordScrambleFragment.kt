/*
 * Runs a word-scramble exercise: for each test string it shows a context sentence with the keyword
 * masked, plays that string's audio, and lays out blank letter slots plus shuffled letter buttons.
 * nextQuestion builds each round: addBlankView fills the slot grid and the views map, and
 * computeBuckets splits the shuffled letters into button rows. handleScrambleClick checks each
 * pressed letter against the tag of the slot at currentStringIndex. nextStringIndex then moves
 * focus to the next slot, skipping spaces. When a word is finished it is recorded as correct or
 * incorrect, and the next round starts at once, or after a short reveal if the word was missed.
 */
package com.fennotra.news.view.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Random

class WordScrambleFragment : VoxyActivityFragment(), View.OnClickListener {

    /**
     * Keyed by character position in the trimmed string; each slot's tag holds its expected
     * character, and its text shows what has been revealed so far.
     */
    private var views: HashMap<Int /*index*/, TextView /*view*/>? = null
    /**
     * Position of the slot being answered within the current string; reset to 0 for each new
     * string.
     */
    private var currentStringIndex = 0
    /**
     * Index of the next entry in testStrings; it is advanced only after a round has been built, so
     * it also drives the progress percentage.
     */
    private var currentIndex = 0
    private var mediaPlayer: ExoPlayer? = null
    private var handler = Handler(Looper.getMainLooper())
    private val buttons = ArrayList<Button>()
    /**
     * After a wrong guess, the pressed button and the hidden slot are remembered here so the next
     * click can undo the red marking.
     */
    private var strikeView: Button? = null
    private var currentTextView: TextView? = null
    private lateinit var rowWrapper: LinearLayout
    /**
     * Upper limit on letter buttons per row, set from the screen width in onCreate and passed to
     * computeBuckets.
     */
    private var maxRowSize = 0

    companion object {
        /**
         * Stores resId in the arguments bundle, so the fragment can be recreated from those
         * arguments.
         */
        fun newInstance(resId: String): WordScrambleFragment {
            val args = Bundle()
            val fragment = WordScrambleFragment()
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getActivityType()= Vars.EActivityType.WORDSCRAMBLE

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.word_scramble, container, false)
        rowWrapper = view.findViewById(R.id.rowWrapper)
        view.findViewById<View>(R.id.audioButton).setOnClickListener(this)
        return view
    }

    /**
     * The audio button replays the current clip; every other click is assumed to come from a
     * letter Button, since the cast would fail otherwise.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.audioButton -> mediaPlayer?.play()
            else -> {
                handleScrambleClick(v as Button)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testStrings = getStrings(false)
        requireContext().resources.displayMetrics.let{
            // Screen width in dp divided by 75. For example, 1080 px at density 2.625 is about 411
            // dp, giving 5 buttons per row; the value is capped at 17.
            maxRowSize = (it.widthPixels / it.density / 75).toInt()
            if(maxRowSize > 17) maxRowSize = 17
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skip flag is true, so the first round is built straight away instead of checking for
        // a missed word.
        nextQuestion(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player from the last round; nextQuestion releases earlier players before
        // creating a new one.
        mediaPlayer?.release()
    }

    private fun handleScrambleClick(v: Button) {
        // Undo the marking from the previous wrong guess first: restore the button color, show the
        // slot again and hide its strike image.
        if (strikeView != null) {
            strikeView!!.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            strikeView = null

            /**
             * very much a hack
             * reset back properly
             */
            currentTextView!!.visible()
            val linearLayout = currentTextView!!.parent as LinearLayout
            linearLayout.findViewById<View>(R.id.strikeImage).gone()
        }

        // Only the first character of the button's label is compared with the tag of the slot in
        // focus.
        val char = v.text[0]
        val view = views!![currentStringIndex]!!
        // Correct guess: clear strikes, use up the button, and fill the slot. When no slot is
        // left, the word counts as correct only if it never reached the strike limit.
        if (view.tag == char.toString()) {
            strikes = 0
            v.isEnabled = false
            view.text = char.toString()
            if(!nextStringIndex()){
                if(!incorrectKeys.contains(currentString)){
                    correctKeys.add(currentString!!)
                }
                nextQuestion(false)
            }
        } else {
            // A wrong guess adds a strike. At strikeCount strikes the answer is revealed: the
            // matching button is disabled, the word is recorded as incorrect, and focus moves on.
            strikes = strikes + 1
            if (strikes >= strikeCount) {
                strikes = 0
                disableCorrectButton(view.tag.toString())
                incorrectKeys.add(currentString!!)
                if(!nextStringIndex()){
                    nextQuestion(false)
                }
                // The revealed letter is painted onto the slot captured before advancing, and its
                // cell turns red.
                view.text = view.tag.toString()
                view.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
                (view.parent as LinearLayout).setBackgroundColor(
                    ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)
                )
            }
            else{
                // Below the limit, the slot is hidden, the strike image in its cell is shown, and
                // the button turns red until the next click.
                view.gone()
                currentTextView = view
                val linearLayout = currentTextView!!.parent as LinearLayout
                linearLayout.findViewById<View>(R.id.strikeImage).visible()
                v.setTextColor(ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default))
                strikeView = v
            }
        }
    }

    /**
     * Only the first enabled button with that letter is disabled, so a repeated letter uses up one
     * button per occurrence.
     */
    private fun disableCorrectButton(c: String) {
        for (b in buttons) {
            if(b.isEnabled && b.text.toString() == c){
                b.isEnabled = false
                break
            }
        }
    }

    /**
     * return true if there is another string index else
     * false
     */
    private fun nextStringIndex(): Boolean {
        /**
         * clean up the previous views
         * when finished state
         */
        val parentLinear = views!![currentStringIndex]!!.parent as LinearLayout
        // The slot just left loses its focused background before the index moves.
        parentLinear.setBackgroundResource(R.drawable.scramblekeyword_inactive)

        /**
         * get the next index
         */
        currentStringIndex += 1
        // Returning false tells the caller the word is finished, and the caller then starts the
        // next question.
        if (currentStringIndex == currentString!!.text!!.length) {
            return false
        }else{
            /**
             * if there is a space in the string index
             * then skip to the next string index
             */
            while (true) {
                // Space slots carry a tag of " " and are never answered, so focus jumps past them.
                if(views!![currentStringIndex]?.tag.toString()==" "){
                    currentStringIndex+=1
                } else {
                    break
                }
            }
            // The new slot gets the focused background, matching what addBlankView gives slot 0.
            val parentLinearNew = views!![currentStringIndex]!!.parent as LinearLayout
            parentLinearNew.setBackgroundResource(R.drawable.hotspot_focused)
            return true
        }
    }


    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_wordscramble_description)
    }

    private fun nextQuestion(skip: Boolean) {
        // Progress is the share of strings already built. For example, 3 of 10 gives 30.
        setProgress(((currentIndex.toDouble() / testStrings.size.toDouble()) * 100).toInt())
        // A missed word is first shown in red in the sentence; r rebuilds the round 1500 ms later.
        // Any earlier pending post is removed so only one is queued.
        if (!skip &&
            incorrectKeys.contains(currentString)) { // show the missed word before moving on
            highlightCurrentString(false)
            handler.removeCallbacks(r)
            handler.postDelayed(r, 1500)
        } else {
            if(buttons.isNotEmpty()){
                // Old button references are dropped, because a new set is inflated below.
                buttons.removeAll(buttons)
            }

            strikeView = null
            // Once every string has been used, results go to the hosting activity, which must
            // implement ActivityHandler.
            if (currentIndex == testStrings.size) {
                (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, getActivityType())
            }
            else {
                // The audio button stays disabled until the player reports STATE_READY in the
                // listener below.
                requireView().findViewById<View>(R.id.audioButton).isEnabled = false
                currentStringIndex = 0
                currentString = testStrings[currentIndex] as VoxyString
                // The context sentence comes back lower-cased, so it is capitalized before
                // display.
                val s: String? = currentString?.text?.let { getContextForKeyword(it) }
                val ss: Spanned = SpannableStringBuilder(s?.capitalize())
                mediaPlayer?.release()
                mediaPlayer = requireActivity().mediaPlayer(
                    resourceHelper!!.getAudioUrlForString(currentString!!)!!)
                mediaPlayer?.playWhenReady = true
                mediaPlayer?.addListener(object: Player.Listener{
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            // When playback ends, the player steps back and pauses, so a later
                            // press of the audio button plays the clip again.
                            mediaPlayer?.seekToPrevious()
                            mediaPlayer?.pause()
                        }
                        if (playbackState == Player.STATE_READY) {
                            view?.findViewById<View>(R.id.audioButton)?.isEnabled = true
                        }
                    }
                })
                requireView().findViewById<TextView>(R.id.context_tv).text = ss
                highlightCurrentString(true)
                // Spaces are removed, so spaces get no letter buttons; only the blank slots keep
                // them.
                val currentStringAudioButtonText: String = currentString!!.text!!
                    .replace(" ", "")

                addBlankView()
                val buckets = computeBuckets(currentText = currentStringAudioButtonText)

                rowWrapper.removeAllViews()
                val inflater = requireActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // One scramble_word row is inflated per bucket; the loop below fills that row's
                // child buttons in order.
                for(bucket in buckets){
                    inflater.inflate(R.layout.scramble_word, rowWrapper)
                }

                var i = 0
                buckets.forEach { chars ->
                    var j = 0
                    chars.forEach { char ->
                        val scrambleBtn = rowWrapper.getChildAt(i)
                            .let { it as LinearLayout }
                            .getChildAt(j).let { it as Button }
                        scrambleBtn.text = char.toString()
                        scrambleBtn.visible()
                        scrambleBtn.setOnClickListener(this@WordScrambleFragment)
                        buttons.add(scrambleBtn)
                        j += 1
                    }
                    i += 1
                }
                // Advanced only here, after the round is built, so the finish check above compares
                // the number of rounds already built.
                currentIndex += 1
            }
        }
    }

    /**
     * Returns the first sentence of the lower-cased body that contains the keyword, or an empty
     * string when the body lacks it.
     */
    private fun getContextForKeyword(kw: String): String {
        var context = ""
        val keyword = kw.lowercase(Locale.getDefault())
        val body = resourceHelper!!.getBody().lowercase(Locale.getDefault())
        if(VoxyActivityFragment.getIndexForKeyword(StringBuilder(body), keyword) < 0){
            //do nothing, we are returning empty string if so.
        }
        else{
            // The lookbehind splits on whitespace after . ! or ? while keeping the punctuation
            // with its sentence.
            val pattern = "(?<=[.!?])\\s+"
            val sentences = body.split(pattern.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for(sentence in sentences){
                if(getIndexForKeyword(StringBuilder(sentence), keyword) > -1){
                    context = sentence
                    break
                }
            }
        }
        return context
    }

    private val r = Runnable {
        // The delayed rebuild is skipped when the fragment is no longer visible, which avoids
        // requireView on a detached fragment.
        if (isVisible) {
            nextQuestion(true)
        }
    }

    /**
     * With hideWord true, the keyword is drawn gray on dark gray to mask it; with false, it is
     * drawn white on red to reveal a missed word.
     */
    private fun highlightCurrentString(hideWord: Boolean) {
        val text = requireView().findViewById<TextView>(R.id.context_tv).text.toString()
        val s = currentString?.text ?: ""
        if (s.isNotEmpty()) {
            // If the displayed sentence lacks the string, for example because no context was
            // found, the text is left without spans.
            if (!text.contains(s, ignoreCase = true)) {
                return
            }
            val start = getIndexForKeyword(
                StringBuilder(text.lowercase(Locale.getDefault())), s.lowercase(Locale.getDefault()))
            val span: Spannable = SpannableString(text)
            if (start >= 0) {
                if(hideWord) {
                    span.setSpan(
                        BackgroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.gray_dark)),
                        start,
                        start + s.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.gray_medium)),
                        start, start + s.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                else{
                    span.setSpan(
                        BackgroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)),
                        start,
                        start + s.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    span.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireActivity(), android.R.color.white)), start, start + s.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.context_tv).text = span
        }
    }

     /**
      * Builds a fixed grid of 6 rows with 11 letter cells each, then places each character of the
      * trimmed string into a cell, wrapping rows by word.
      */
     private fun addBlankView() {
        currentStringIndex = 0
        if(views == null) views = HashMap()
        else views!!.clear()
        val viewGroup = requireView().findViewById(R.id.blanksWrapper) as LinearLayout
        viewGroup.removeAllViews()
        // Only characters up to ' ' are trimmed from the ends; the inner spaces stay and become
        // hidden or wrapping slots.
        val sequence = currentString!!.text!!.trim { it <= ' ' }.toCharArray()
        val numRows = 6
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for(i in 0 until numRows){
            val row = inflater.inflate(R.layout.scramble_row, viewGroup, false) as ViewGroup
            viewGroup.addView(row)
            for(j in 0 until 11) {
                val letter = inflater.inflate(R.layout.scramble_letter, row, false)
                row.addView(letter)
            }
        }

        var currRow = 0
        var currIndex = 0
        /* With the index array we set a count of letters that will have
            missing values that are shown by the child pos value. */
        val display: DisplayMetrics = requireContext().resources.displayMetrics
        // Letters per row use 45 dp per cell, so a 411 dp screen gives 9.
        var letterWidth = (display.widthPixels / display.density / 45).toInt()
        /*
            on easy difficulty about 30% of the letters are revealed
        */
        val remainingLettersToDisplay = if(difficulty=="easy"){
            (sequence.size * 0.3).toInt()
        } else {
            -1
        }
        // Picks distinct random indices to pre-fill. With 10 letters on easy, 3 are revealed; on
        // other difficulties the count is -1 and the loop exits at once.
        val arr = ArrayList<Int>()
        val r = Random()
        while(true){
            if(remainingLettersToDisplay <= 0 || arr.size >= remainingLettersToDisplay) break
            val index = r.nextInt(sequence.size)
            if(!arr.contains(index)){
                arr.add(index)
            }
        }

        // When the last row would hold fewer than maxRowSize/4 letters, the letters are spread
        // evenly instead. For example, letterWidth 17, maxRowSize 10 and 18 letters give 18/2 = 9
        // per row.
        if(sequence.size % letterWidth < maxRowSize / 4 && sequence.size % letterWidth != 0) {
            letterWidth = (sequence.size / (sequence.size / letterWidth + 1))
        }
        for(i in sequence.indices){
            // A row takes cells 0 through letterWidth. It also wraps early when the row runs out
            // of its 11 cells.
            if(currIndex <= letterWidth){
                /*
                    grab the next viewgroup below, usually only hit lower
                    end when we have an odd number of character leftover
                    that we have room for in the end.
                */
                if((viewGroup.getChildAt(currRow) as LinearLayout).getChildAt(currIndex) == null){
                    currIndex = 0
                    currRow += 1
                }
            } else {
                currIndex = 0
                currRow += 1
            }
            val layout: ViewGroup = viewGroup.getChildAt(currRow) as LinearLayout
            val moda = viewGroup.getChildAt(currRow)
            moda.visible()
            val child = (layout.getChildAt(currIndex))
            val keyTextView = child.findViewById<TextView>(R.id.letter);
            keyTextView.tag = sequence[i].toString();
            if(arr.contains(i)){
                keyTextView.text = sequence[i].toString();
            } else {
                keyTextView.text = " "
            }

            views!![i] = keyTextView
            // A space stays as an invisible cell when the next word fits on this row. Otherwise
            // currIndex is set past letterWidth, so the next character starts a new row. In "big
            // cat", the space at 3 sees a next word of length 7 - 4 = 3.
            if(sequence[i] == ' '){
                /* hide the space unless the next word does not fit
                    on this row, then wrap to the next row
                */
                val nextSpace = String(sequence).indexOf(' ', i + 1)
                val nextWordLen = (if (nextSpace < 0) sequence.size else nextSpace) - (i + 1)
                val spaceIndFromIdx = (nextWordLen + currIndex) <= letterWidth
                if(spaceIndFromIdx) {
                    (keyTextView.parent as LinearLayout).visibility = View.INVISIBLE
                } else {
                    currIndex = (letterWidth + 1)
                }
            }
            else (keyTextView.parent as LinearLayout).visible()
            // The first slot starts focused, matching currentStringIndex being reset to 0.
            if(i == 0) {
                keyTextView.parent.let { (it as LinearLayout).setBackgroundResource(R.drawable.hotspot_focused) }
            }
            currIndex++
        }
    }

    /**
     * Shuffles the letters and cuts them into rows of at most maxRowSize, balancing the rows when
     * the last one would be very short.
     */
    private fun computeBuckets(currentText: String): ArrayList<ArrayList<Char>> {
        var bucketIdx = 0
        val output = arrayListOf<ArrayList<Char>>()
        val holder = arrayListOf<Char>()
        /**
         * populate holder with the current text
         * as chars
         */
        for (char in currentText.toCharArray()) {
            holder.add(char)
        }

        /**
         * shuffle the holder char array
         */
        holder.shuffle()

        var actualLetterWidth = maxRowSize
        // Same balancing rule as addBlankView. For example, with maxRowSize 10 and 21 letters, 21
        // % 10 = 1 < 2, so the width becomes 21/3 = 7, giving three rows of 7.
        if(holder.size % maxRowSize < maxRowSize / 4 && holder.size % maxRowSize != 0) {
            actualLetterWidth = (holder.size / (holder.size / maxRowSize + 1))
        }
        if(actualLetterWidth > maxRowSize) actualLetterWidth = maxRowSize

        /**
         * build through the shuffled array creating
         * buckets by assigning them relative to the
         * max currentText value and best layout
         */
        for (char in holder) {
            // The first character opens the first bucket; a new bucket starts each time the
            // current one reaches actualLetterWidth.
            if (output.size == 0) {
                output.add(arrayListOf(char))
            } else if (output[bucketIdx].size >= actualLetterWidth) {
                output.add(arrayListOf(char))
                bucketIdx += 1
            } else {
                output[bucketIdx].add(char)
            }
        }
        return output
    }
}
