/*
 * Runs a listen-and-spell quiz on one EditText. reset() loads the next VoxyString into correctText
 * and into a masked copy, originalText, where each letter becomes '_'; it shows the masked copy
 * and loads that string's audio. The TextWatcher catches every edit: deletions and letter
 * insertions go to validateText, which moves the cursor index `position`, colours typed slots
 * against the answer, skips non-letters and underlines the next slot. When `position` reaches the
 * answer length, gradeText records the result and schedules reset() for the next question. The
 * `editable` flag keeps the watcher from re-entering when code calls setText.
 */
package com.fennotra.news.view.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.ToResearchSAFException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

class SpellingActivityFragment : VoxyActivityFragment(), View.OnTouchListener {
    /**
     * Answer characters; null until reset() has loaded a string with text.
     */
    private var correctText: CharArray? = null
    /**
     * Answer with letters masked as '_' and other characters kept; deletion copies from it to
     * restore a slot.
     */
    private lateinit var originalText: CharArray
    internal var textView: EditText? = null
    private var correctView: TextView? = null

    private var mediaPlayer: ExoPlayer? = null

    /**
     * Index of the next slot to fill; validateText, adjustPosition and the space helpers move it.
     */
    override var position: Int = 0

    /**
     * Answer size set by reset(); addChar treats text longer than this as an insertion.
     */
    private var length: Int = 0

    private var breaker: Boolean = false

    private var audioPrepared: Boolean = false
    private var playAudio: Boolean = false

    override val activityType: Vars.EActivityType = Vars.EActivityType.MISSINGWORDS

    override fun getFragmentName(): String {
        return "Play it by Ear" + ((activity as? ActivityHandler)?.getGAName() ?: "")
    }

    //region boring listeners / override to initialize fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads the questions only when the list is empty. On a new instance reset() runs before
        // the view exists, so its textView calls do nothing and onViewCreated shows the text
        // instead.
        if (testStrings.size == 0) {
            testStrings = getStrings(false)
            reset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textView = view.findViewById(R.id.quizText)

        // No suggestion strip, so the keyboard is less likely to insert whole words at once.
        textView?.inputType =
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        correctView = view.findViewById(R.id.debugText)
        correctView?.visibility = View.INVISIBLE

        breaker = false

        // Show the question loaded in onCreate, which ran before this view existed.
        if (::originalText.isInitialized) {
            textView?.setText(String(originalText), TextView.BufferType.SPANNABLE)
            textView?.setSelection(0)
            correctText?.let { correctView?.text = String(it) }
        }

        val onKeyListener = View.OnKeyListener { _, _, _ -> false }

        // The watcher is attached after setText above, so showing the question is not treated as
        // an edit.
        view.findViewById<View>(R.id.quizText).requestFocus()
        (view.findViewById<View>(R.id.quizText) as EditText).addTextChangedListener(watcher)
    }

    /**
     * Re-entrancy guard: setText inside the watcher fires onTextChanged again, and this flag makes
     * that nested call do nothing.
     */
    var editable = true
    /**
     * Last text the watcher accepted; reset() clears it, so the first edit of a question always
     * counts as adding.
     */
    private var latestText = ""

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (editable) {
                editable = false

                var newText = s.toString()
                // Compares lengths with underscores removed. Example: "c__" becomes "__" after
                // backspace, so 1 > 0 and it counts as deleting.
                if (latestText.replace("_", "").length > newText.replace("_", "").length ) {
                    // Deleting
                    validateText(newText, true)
                } else {
                    // Adding (including virtual keyboard word autocompletion
                    newText = addChar(newText, start)
                }

                latestText = newText
                editable = true
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }

        private fun addChar(inText: String, start: Int): String {
            var text = inText
            val txt = textView
            // Acts only when the text grew past the answer length and the cursor is not at 0;
            // otherwise the text is returned unchanged and nothing is redrawn.
            if (txt != null &&  text.length > length && txt.selectionStart > 0) {
                // A typed non-letter is removed, the text is redrawn with its colours and the
                // cursor is put back where it was.
                if (!Character.isLetter(text[start])) {
                    text = text.removeRange(start,start+1)
                    txt.setText(colorizeText(SpannableStringBuilder(text)))
                    txt.setSelection(start)
                } else if (start < text.length) {
                    text.replaceRange(start,start+1, "")
                    validateText(text, false)
                }
            }

            return text
        }
    }
    //endregion


    private fun reset() {
        // All questions are done, so the correct and incorrect lists go to the host, which must be
        // an ActivityHandler.
        if (currentQuestion >= testStrings.size) {
            //this test is now finished
            (activity as ActivityHandler).finishCurrentActivity(
                correctKeys,
                incorrectKeys,
                activityType
            )
            return
        }

        textView?.isEnabled = true
        textView?.requestFocus()

        // Start time for the timing that gradeText records.
        currentStartTime = System.currentTimeMillis()

        audioPrepared=false
        playAudio = false

        // reset text
        position = 0

        currentString = testStrings[currentQuestion] as VoxyString
        correctText = currentString?.text?.toCharArray()
        // Cloned so that masking does not alter correctText; a string with null text yields an
        // empty array.
        originalText = correctText?.clone() ?: "".toCharArray()
        length = originalText.size

        var sound =
            if (currentString != null )
                resourceHelper?.getAudioUrlForString(currentString ?: return)
            else ""

        // Counts loaded questions, which is why progress below uses currentQuestion - 1.
        currentQuestion++

        latestText = ""

        var i = 0
        var endReached = false
        // Masks each letter with '_'. Example: "Hi, yo" becomes "__, __". The inner loop skips
        // non-letters, and endReached stops the masking when non-letters run to the end of the
        // text.
        while (i < (correctText?.size ?: 0)) {
            while (!Character.isLetter(originalText[i])) {
                if ( ++i >= originalText.size) {
                    endReached = true
                    break
                }
            }
            if (endReached)
                break

            originalText[i] = '_'
            ++i
        }

        // Releases the previous question's player before a new one is made.
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }

        mediaPlayer = mediaPlayer(requireActivity(),(sound ?: ""))

        // Detached so that putting in the new blank text is not handled as a user edit.
        textView?.removeTextChangedListener(watcher)

        textView?.setText(String(originalText), TextView.BufferType.SPANNABLE)

        textView?.addTextChangedListener(watcher)
        textView?.requestFocus()
        textView?.setSelection(0)

        correctView?.let {
            it.visibility = View.INVISIBLE
            // The answer is preloaded but stays hidden. If correctText is null, the return leaves
            // reset() here and progress is not updated.
            it.text = String(correctText ?: return)
        }

        // Example: on question 2 of 5, currentQuestion is 2, so (1 / 5) * 100 = 20.
        progress = ((((currentQuestion - 1).toDouble() / testStrings.size.toDouble()) * 100.0).toInt())
    }

    override fun onStop() {
        super.onStop()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard that the quiz forced open.
        imm.hideSoftInputFromWindow(textView?.windowToken, 0)
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_wordblanks_description)
    }

    override fun getActivityView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.lesson_phrasebook, container, false)

        val actionListener = View.OnClickListener { view ->
            if (view.id == R.id.playButton)
                onPlayButtonClicked()
            else {
                val keyboard = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(textView, InputMethodManager.SHOW_FORCED)

                // If nothing but blanks and spaces remains, the cursor is sent back to the first
                // slot.
                if (textView?.text.toString().replace("_","").isBlank()) {
                    textView?.setSelection(0)
                }
            }
        }

        // onTouch consumes every touch, so taps cannot move the cursor and only the code positions
        // it.
        v.findViewById<View>(R.id.quizText).setOnTouchListener(this)

        v.findViewById<View>(R.id.playButton).setOnClickListener(actionListener)

        v.findViewById<View>(R.id.showKeyboard).setOnClickListener(actionListener)

        return v
    }

    private fun onPlayButtonClicked(){
        playAudio = true

        // Does nothing if no player was created.
        mediaPlayer?.play()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consume all touches on the quiz text

        return true
    }

    //region state logic
    fun validateText(text: String, deleting: Boolean) {
        if (correctText == null)
            correctText = currentString?.text?.toCharArray()

        // Local length shadows the field; it is the answer size, and validation stops if there is
        // no answer.
        val length = correctText?.size ?: return

        var str = SpannableStringBuilder(text)
        if (position < length) {
            if (deleting) {
                str = SpannableStringBuilder(text)
                editable = false
                try {
                    // Puts back the masked character for the slot before the cursor. If position
                    // is 0, the index is -1, so the exception is logged and the method returns
                    // without redrawing.
                    str.insert(position - 1, originalText[position - 1].toString())
                    deleteSpaceOnDeletingChar(str)
                    position--
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ToResearchSAFException(e))
                    return
                }

            } else {
                // Advances the cursor and drops one underscore so the text stays at answer length.
                // Example: "c____" becomes "c___" for a four-letter answer.
                position++
                str = SpannableStringBuilder(text.replaceFirst("_", ""))
            }

            // Colorize all of the text that is in place.
            colorizeText(str)
            addSpaceIfNeeded(deleting, str)
        }

        // Skips the cursor over non-letters after the slot just filled or cleared.
        adjustPosition(str, deleting)

        //Now replace the character that should be underlined with editable space
        if (position in 0..(this.length-1))
            str.setSpan(
                UnderlineSpan(),
                position,
                position + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //add underline to correct position

        textView?.setText(str)

        // Sets the cursor only when it falls inside the current text.
        if (position < (textView?.text?.length ?: 0) && position >= 0)
            textView?.setSelection(position)

        // Every slot is filled, so the answer is graded.
        if (position >= length)
            gradeText(str)
    }

    private fun addSpaceIfNeeded(deleting: Boolean, str: SpannableStringBuilder) {
        if (!deleting) {
            val correctLength = correctText?.size ?: return
            // Example: for "ab cd", after typing b the position is 2; str[2] is a space, so the
            // position moves to 3.
            if (position < correctLength && str[position] == ' ')
                position++
        }
    }

    private fun deleteSpaceOnDeletingChar(str: SpannableStringBuilder) {
        // Runs when the character just restored is a space, and also blanks the letter before it.
        // Example: for "ab cd" at position 3, backspace gives "ab__", the space is reinserted to
        // give "ab __", this step makes "a_ __", and position ends at 1.
        if (position > 1 && str[position - 1] == ' ') {
            position--
            str.replace(position - 1, position, originalText[position - 1].toString())
        }
    }

    private fun colorizeText(str: SpannableStringBuilder): SpannableStringBuilder {
        correctText?.let {
            // Paints each slot before the cursor green if it matches the answer (ignoring case)
            // and red otherwise; nothing is painted when position is 0.
            for (x in 0..(position - 1)) {
                if (str[x].toString().compareTo(it[x].toString(), true) == 0)
                    str.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.btn_correct_default
                            )
                        ),
                        x,
                        x + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                else
                    str.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.btn_incorrect_default
                            )
                        ),
                        x,
                        x + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
        }

        return str
    }

    private fun adjustPosition(str: Spannable, deleting: Boolean) {
        var index = position

        // index starts equal to position and both step the same way, so correctText[position] is
        // the slot being tested. The loop stops on a letter or when index leaves 1..length-1.
        // Example: for "a, b" after typing a, slots 1 (",") and 2 (" ") turn green and position
        // ends at 3.
        while (index in 1..length-1) {

            val correctText = correctText ?: return

            if (Character.isLetter(correctText[position])) {
                break
            }

            // Colorize all of the correct elements.
            str.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.btn_correct_default
                    )
                ),
                index,
                index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (deleting)
                position--
            else
                position++

            if (deleting)
                index--
            else
                index++

            position = position
        }
    }

    private fun gradeText(str: SpannableStringBuilder) {
        // Disables input and detaches the watcher so that no edits arrive during the pause before
        // the next question.
        textView?.isEnabled = false
        textView?.removeTextChangedListener(watcher)

        textView?.clearFocus()

        // Compares with the answer, ignoring case.
        val isCorrect = str.toString().equals(String(correctText ?: return), true)

        val stopTime = System.currentTimeMillis()

        (currentString ?: return).setTiming(currentStartTime, stopTime)

        if (!isCorrect) {
            incorrectKeys.add(currentString ?: return)
            // Fades in the correct answer. If correctView is null, the method returns here and no
            // next question is scheduled.
            correctView?.let {
                it.startAnimation(
                    AnimationUtils.loadAnimation(
                        it.context.applicationContext,
                        R.anim.fadeinslow
                    )
                )
                it.visibility = View.VISIBLE
            } ?: return
        } else {
            correctKeys.add(currentString ?: return)
        }

        // Waits 800 ms so the result stays visible; errors from reset() are logged as non-fatal.
        postDelayed(800L) {
            try {
                reset()
            } catch (e: Exception) {
                // crashlytics non-fatal
                FirebaseCrashlytics.getInstance().recordException(ToResearchSAFException(e))
            }
        }

    }
    //endregion

    companion object {

        //region bookkeeping stuff
        fun newInstance(resId: String): SpellingActivityFragment {
            val args = Bundle()
            val fragment = SpellingActivityFragment()

            args.putString("resId", resId)
            // Arguments bundles are kept by the framework when the fragment is recreated.
            fragment.arguments = args

            return fragment
        }
        //endregion
    }
}
