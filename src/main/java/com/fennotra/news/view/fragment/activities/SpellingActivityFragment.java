/*
 * Runs a listen-and-spell quiz: for each test string it plays audio and shows the string with
 * every letter replaced by an underscore, and the learner fills the blanks by typing. reset loads
 * the next string, builds the blanked template and a new media player, and once the strings run
 * out hands the correct and incorrect lists to the hosting ActivityHandler. The TextWatcher turns
 * each keystroke into an overwrite or a restored blank and calls validateText, which moves the
 * shared position cursor, colours typed characters against correctText and steps over non-letters.
 * When position reaches the end, gradeText records the result and calls reset again after 800 ms.
 */
package com.fennotra.news.view.fragment.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.datalayer.ResourceHelper;
import com.fennotra.news.mixin.Vars.EActivityType;
import com.fennotra.news.model.VoxyString;

public class SpellingActivityFragment extends VoxyActivityFragment implements OnTouchListener,
        OnPreparedListener {
    /**
     * The expected answer, compared case-insensitively both per character and in grading.
     */
    private char[] correctText;
    /**
     * Blanked copy of the answer; its characters are put back when the learner deletes one.
     */
    private char[] originalText;
    EditText textView = null;
    /**
     * Index of the next blank to fill; typing and deletion move it, and the underline and cursor
     * follow it.
     */
    private int position = 0;
    /**
     * Length of the blanked template; the watcher compares the text length with it to tell an
     * insertion from a deletion.
     */
    private int length = 0;
    private TextView correctView;
    private ResourceHelper resourceHelper;
    protected boolean breaker;
    private MediaPlayer mediaPlayer;
    protected boolean audioPrepared;
    protected boolean playAudio;
    private String[] stringIds;
    /**
     * The "resId" argument stored here is read back in onCreate to build the ResourceHelper, so
     * instances should come from this factory.
     */
    public static SpellingActivityFragment newInstance(String resId) {
        final Bundle args = new Bundle();
        SpellingActivityFragment fragment = new SpellingActivityFragment();
        args.putString("resId", resId);
        fragment.setArguments(args);
        return fragment;
    }

    protected void reset() {
        // getCurrentQuestion indexes the next unused string; once it equals the list size the quiz
        // is finished and the else branch runs.
        if (getCurrentQuestion() < getTestStrings().size()) {
            setCurrentStartTime(System.currentTimeMillis());
            this.audioPrepared = false;
            this.playAudio = false;
            this.position = 0;
            setCurrentString((VoxyString) getTestStrings().get(getCurrentQuestion()));
            this.correctText = getCurrentString().getText().toCharArray();
            this.originalText = this.correctText.clone();
            this.length = originalText.length;

            final String audioUrl = resourceHelper.getAudioUrlForString(getCurrentString());

            // The counter is advanced before the progress is computed, so the progress below
            // subtracts one: with 4 strings, the third question gives (2 / 4) * 100 = 50.
            setCurrentQuestion(getCurrentQuestion() + 1);

            boolean breaker = false;

            for (int i = 0; i < correctText.length; i++) {
                while (Character.isLetter(originalText[i]) == false) {
                    i += 1;
                    if (i >= originalText.length) {
                        breaker = true;
                        break;
                    }
                }

                if (breaker) {
                    break;
                }

                originalText[i] = '_';
            }

            // run() is called directly, so this block executes at once on the calling thread; any
            // failure setting the data source is swallowed and leaves the player unprepared.
            new Runnable() {
                public void run() {
                    // Initialize the MP3 player for the strings
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        audioPrepared = false;
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(SpellingActivityFragment.this);
                    } catch (final Exception e) {
                    }
                }
            }.run();

            // This must come after the player is created, since it dereferences mediaPlayer; it
            // also replaces the fragment's own prepared listener set above.
            setupMp3Player();

            if (textView != null) {
                // The watcher is detached while the template is set so that loading new text is
                // not treated as learner input.
                this.textView.removeTextChangedListener(watcher);
                textView.setText(new String(originalText), TextView.BufferType.SPANNABLE);
                this.textView.addTextChangedListener(watcher);
                this.textView.requestFocus();
                this.textView.setSelection(0);
            }

            if (correctView != null) {
                correctView.setVisibility(View.INVISIBLE);
                correctView.setText(new String(correctText));
            }

            setProgress((int) (((getCurrentQuestion() - 1.0) / getTestStrings().size()) * 100));
        } else {
            final ActivityHandler navigator = (ActivityHandler) getActivity();
            navigator.finishCurrentActivity(getCorrectKeys(), getIncorrectKeys(), getActivityType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the fragment stops; textView must already be bound by
        // onViewCreated.
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public String getFragmentName() {
        return "Play it by Ear"+((ActivityHandler)getActivity()).getGAName();
    }

    @Override
    public View getActivityView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lesson_phrasebook, container, false);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing play sets playAudio so that a later end of preparation also starts
                // playback; exceptions are ignored, such as prepareAsync on a player already
                // preparing.
                if (v.getId() == R.id.playButton) {
                    playAudio = true;
                    if (audioPrepared) {
                        try {
                            mediaPlayer.start();
                        } catch (final Exception e) {
                        }
                    } else {
                        try {
                            mediaPlayer.prepareAsync();
                        } catch (final Exception e) {
                        }
                    }
                } else {
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Touches on the quiz text are consumed, so this button is how the learner
                    // brings up the keyboard.
                    imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED);
                }
            }
        };
        view.findViewById(R.id.quizText).setOnTouchListener(this);
        view.findViewById(R.id.playButton).setOnClickListener(listener);
        view.findViewById(R.id.showKeyboard).setOnClickListener(listener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Check if it's a restore from arguments/background or unrecoverable
        // (saved instance)
        if (getTestStrings() == null || getTestStrings().size() == 0) {
            setTestStrings(getStrings(false));
            reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resourceHelper = new ResourceHelper(getArguments().getString("resId"));

        // Keeps this instance, its question counter and media player across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView = (EditText) view.findViewById(R.id.quizText);
        textView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Taking focus moves the cursor to the end (as when the fragment shows after its animation);
        // typing fills the blank at the cursor, so it goes back to the next blank.
        textView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) textView.setSelection(position);
        });

        correctView = (TextView) view.findViewById(R.id.debugText);
        correctView.setVisibility(View.INVISIBLE);

        breaker = false;

        new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        };

        // The watcher is attached here; reset later detaches and reattaches it around each
        // template change.
        view.findViewById(R.id.quizText).requestFocus();
        ((EditText) view.findViewById(R.id.quizText)).addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence c, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // A keystroke briefly makes the text one longer or shorter than the template; edits made
        // here re-enter this method, but by then the length equals length again and neither branch
        // runs.
        public void afterTextChanged(Editable text) {
            if ((text.length() > length)
                    && (textView.getSelectionStart() > 0)) {
                final int selectionPosition = textView.getSelectionStart();
                // A typed non-letter is simply removed; a typed letter instead removes the blank
                // after it, so "i_ __" with the cursor at 1 becomes "i __".
                if (Character.isLetter(text.charAt(selectionPosition - 1)) == false) {

                    if (selectionPosition > 0) {
                        final SpannableStringBuilder temp = (SpannableStringBuilder) text;
                        temp.replace(selectionPosition - 1, selectionPosition, "");
                    }
                } else {

                    if (selectionPosition < text.length()) {
                        final SpannableStringBuilder temp = (SpannableStringBuilder) text;
                        temp.replace(selectionPosition, selectionPosition + 1, "");
                        validateText(temp, false);
                    }
                }

            }

            // A shorter text means a character was deleted; validateText puts the template
            // character back.
            if (text.length() < length) {
                final SpannableStringBuilder temp = (SpannableStringBuilder) text;

                validateText(temp, true);
            }
        }
    };

    public void validateText(SpannableStringBuilder textSpan, boolean delete) {
        // This local shadows the field; the underline check below uses this.length explicitly.
        final int length = textSpan.length();
        final CharacterStyle[] spans = textSpan.getSpans(0, length, CharacterStyle.class);

        // remove previous spans
        for (final CharacterStyle span : spans) {
            textSpan.removeSpan(span);
        }

        if (position < correctText.length) {

            if (delete) {
                try {
                    // Assumes the deleted character sat just before position and restores the
                    // template character there; when position is 0 the insert index is -1, the
                    // builder throws and the catch returns before any recolouring.
                    textSpan.insert(position - 1, String.valueOf(originalText[position - 1]));
                    // need to figure out if we back-spaced a space or over it.
                    if ((position > 1) && (textSpan.charAt(position - 1) == ' ')) {
                        position--;
                        textSpan.replace(position - 1, position,
                                String.valueOf(originalText[position - 1]));
                    }
                    position--;
                } catch (Exception e) {
                    return;
                }
            }

            if (!delete) {
                position++;
            }

            // Every character before position is recoloured, because all spans were removed above.
            for (int i = 0; i < position; i++) {
                if (String.valueOf(textSpan.charAt(i)).compareToIgnoreCase(
                        String.valueOf(correctText[i])) == 0) {
                    CharacterStyle correctCharacter = new ForegroundColorSpan(getResources()
                            .getColor(R.color.btn_correct_default));
                    textSpan.setSpan(correctCharacter, i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    CharacterStyle incorrectCharacter = new ForegroundColorSpan(getResources()
                            .getColor(R.color.btn_incorrect_default));
                    textSpan.setSpan(incorrectCharacter, i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // jump over the spaces
            if (!delete) {
                // Only a single space is skipped here; other non-letters are left to
                // adjustPosition.
                if ((position < correctText.length - 0) && (textSpan.charAt(position) == ' ')) {
                    position++;
                }
            }

            // need to figure out if we back-spaced a space or over it.
            if (delete) {
                if ((position > 0) && (textSpan.charAt(position - 1) == ' ')) {
                    position--;
                }
            }
        }

        adjustPosition(textSpan, delete);

        // Underlines the character at the cursor to show which blank takes the next letter.
        if ((position < this.length) && (position >= 0)) {
            CharacterStyle underlineSpan = new UnderlineSpan();
            textSpan.setSpan(underlineSpan, position, position + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if ((position < textView.getText().length()) && (position >= 0)) {
            textView.setSelection(position);
        }

        // Reaching the end of the answer ends the question whether or not the letters were right.
        if (position >= correctText.length) {
            gradeText(textSpan);
        }
    }

    // Moves the position over non-letter characters, marking them as correct
    private void adjustPosition(Spannable textSpan, boolean delete) {
        // Marks each non-letter under the cursor as correct and steps one place in the typing
        // direction; in "it's", after 't' the apostrophe is coloured and position moves to 3.
        // Because of the i > 0 test, a non-letter at index 0 is never stepped over.
        int i = position;
        while ((i < length) && (i > 0) && (Character.isLetter(correctText[position]) == false)) {
            CharacterStyle correctCharacter = new ForegroundColorSpan(getResources().getColor(
                    R.color.btn_correct_default));
            textSpan.setSpan(correctCharacter, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            position = delete ? position - 1 : position + 1;
            i = delete ? i - 1 : i + 1;
            position = i;
        }
    }

    private void gradeText(SpannableStringBuilder textSpan) {
        textView.clearFocus();

        // The whole text is compared case-insensitively with the answer, so wrong colours shown
        // during typing matter only through this result.
        final boolean correct = textSpan.toString().equalsIgnoreCase(new String(correctText));
        final long currentTime = System.currentTimeMillis();
        getCurrentString().setTiming(getCurrentStartTime(), currentTime);
        if (correct == false) {
            getIncorrectKeys().add(getCurrentString());

            final Animation animation = AnimationUtils.loadAnimation(correctView.getContext()
                    .getApplicationContext(),
                    R.anim.fadeinslow);
            correctView.startAnimation(animation);

            // correctView already holds the answer text set in reset, so a wrong answer reveals
            // it.
            correctView.setVisibility(View.VISIBLE);

        } else {
            getCorrectKeys().add(getCurrentString());
        }

        // The 800 ms delay leaves the colours and any revealed answer on screen before the next
        // string loads; exceptions from reset are discarded.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    reset();
                } catch (final Exception e) {
                }
            }
        }, 800);
    }

    private void setupMp3Player() {
        // Playback starts on preparation only if play was pressed; otherwise the player waits for
        // the play button to call start.
        final OnPreparedListener prepListener = new OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                if (playAudio) {
                    player.start();
                }
                audioPrepared = true;
            }
        };
        OnErrorListener errorListener = new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        };
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(prepListener);
        mediaPlayer.setOnErrorListener(errorListener);
    }

    @Override
    public String getActivityDescription(Context context) {
        return context.getString(R.string.activity_wordblanks_description);
    }

    @Override
    public String[] getWordIds() {
        return stringIds;
    }

    @Override
    public EActivityType getActivityType() {
        return EActivityType.MISSINGWORDS;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes all touches on the quiz text.
        return true;
    }
}
