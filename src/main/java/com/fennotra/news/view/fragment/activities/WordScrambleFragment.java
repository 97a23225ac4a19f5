/*
 * Runs a spelling exercise: for each test string it shows the sentence from the lesson body that
 * contains it, a set of blank slots and its letters shuffled onto buttons, and plays its audio.
 * onActivityCreated loads the strings and calls nextQuestion, which builds the slots with
 * addBlankView and the buttons with computeBuckets. Each button tap goes through
 * handleScrambleClick, which either fills the active slot or counts a strike, and nextStringIndex
 * moves the active slot until the string ends. A string that never reached the strike limit goes
 * to the correct keys and the next one loads at once; a string that did goes to the incorrect
 * keys, is shown highlighted, and autoAdvanceTask moves on after 1.5 seconds. Once every string is
 * used, both key lists go to the host activity.
 */
package com.fennotra.news.view.fragment.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fennotra.news.R;
import com.fennotra.news.datalayer.ResourceHelper;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class WordScrambleFragment extends VoxyActivityFragment implements OnClickListener, OnPreparedListener {
    private ResourceHelper resourceHelper;
    /**
     * Index in getTestStrings() of the next string to load; nextQuestion increments it after
     * loading, so while a question is on screen it is one past that string's index.
     */
    private int currentIndex = 0;
    /**
     * Position in currentString's text of the slot awaiting a letter; it keys into views and steps
     * over space slots.
     */
    private int currentStringIndex = 0;
    /**
     * Most letter buttons per row in computeBuckets, read from resources in onActivityCreated
     * before the first question is built.
     */
    private int maxRowSize;

    private VoxyString currentString;
    private LinearLayout rowWrapper;

    private boolean isAudioPrepared;
    Handler mHandler = new Handler();
    /**
     * Letter button last tapped wrongly and tinted as incorrect; the next tap restores it, and
     * currentTextView holds the slot hidden behind the strike image at the same time.
     */
    private Button strikeView;
    private ArrayList<Button> buttons = new ArrayList<Button>();
    private MediaPlayer mediaPlayer;
    /**
     * Slot position to letter view for the current string; each view's tag holds the expected
     * character, spaces included.
     */
    private HashMap<Integer, TextView> views;
    private TextView currentTextView;

    /**
     * Posted after a string that ended in the incorrect keys; passing true makes nextQuestion load
     * the next string even though the current one is in that list. The visibility check keeps a
     * hidden fragment from advancing.
     */
    private Runnable autoAdvanceTask = new Runnable() {
        @Override
        public void run() {
            if (isVisible()) {
                nextQuestion(true);
            }
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built from the id stored by newInstance; it supplies the body text for
        // getContextForKeyword and the audio URL for each string.
        resourceHelper = new ResourceHelper(getArguments().getString("resId"));
    }

    public static WordScrambleFragment newInstance(String resId) {
        Bundle args = new Bundle();
        WordScrambleFragment f = new WordScrambleFragment();
        args.putString("resId", resId);
        f.setArguments(args);
        return f;
    }

    public View getActivityView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.word_scramble, viewGroup, false);
        rowWrapper = (LinearLayout) view.findViewById(R.id.rowWrapper);
        view.findViewById(R.id.audioButton).setOnClickListener(this);
        return view;
    }

    @Override public String getFragmentName() {
        // The host activity must implement ActivityHandler or this cast fails; nextQuestion relies
        // on the same cast.
        return "Spellbreaker" + ((ActivityHandler)getActivity()).getGAName();
    }

    public void onClick(View view) {
        // Every clickable view other than the audio button is a letter button registered in
        // nextQuestion, so the cast holds. Replay happens only after onPrepared, and exceptions
        // from start are ignored.
        if (view.getId() != R.id.audioButton) {
            handleScrambleClick((Button) view);
        } else {
            if (isAudioPrepared && mediaPlayer != null) {
                try {
                    mediaPlayer.start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The runnable runs at once on this thread rather than being posted; reset then release
        // frees the player, and nulling the field stops onClick from using it.
        new Runnable() {
            public void run() {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } catch (Exception e) {

                    }
                }
            }
        }.run();

    }

    private void handleScrambleClick(Button view) {
        // The previous strike's display is undone first: the button colour is restored, the hidden
        // slot text shown again and its strike image hidden.
        if (strikeView != null) {
            strikeView.setTextColor(getResources().getColor(android.R.color.white));
            strikeView = null;
            currentTextView.setVisibility(View.VISIBLE);
            LinearLayout parent = (LinearLayout) currentTextView.getParent();
            parent.findViewById(R.id.strikeImage).setVisibility(View.GONE);
        }
        Character charClicked = view.getText().charAt(0);
        TextView letterTextView = views.get(currentStringIndex);
        // The slot's tag is the expected character; a match fills the slot, disables the button so
        // each letter is used once, and clears the strike count.
        if (letterTextView.getTag().equals(charClicked.toString())) {
            setStrikes(0);
            view.setEnabled(false);
            letterTextView.setText(charClicked.toString());
            // False from nextStringIndex means the last slot was filled; the string counts as
            // correct only if it never reached the strike limit.
            if (!nextStringIndex()) {
                if (!getIncorrectKeys().contains(currentString)) {
                    getCorrectKeys().add(currentString);
                }
                nextQuestion(false);
            }
        } else {
            setStrikes(getStrikes() + 1);
            // Example: with a strike count of 3, the third wrong tap on one slot reveals it. A
            // correct tap also sets the counter to 0, so strikes count per slot.
            if (getStrikes() >= getStrikeCount()) {
                setStrikes(0);
                // The letter is revealed without a tap, so one matching button is disabled to keep
                // the remaining buttons in step with the remaining slots.
                disableCorrectButton(letterTextView.getTag().toString());
                getIncorrectKeys().add(currentString);
                // The slot advances before the reveal below; letterTextView still refers to the
                // old slot, and its incorrect background overrides the inactive one
                // nextStringIndex just set. If the string ended, nextQuestion finds it in the
                // incorrect keys and shows the highlight instead of loading.
                if (!nextStringIndex()) {
                    nextQuestion(false);
                }
                letterTextView.setText(letterTextView.getTag().toString());
                letterTextView.setTextColor(getResources().getColor(android.R.color.white));
                ((LinearLayout) letterTextView.getParent()).setBackgroundColor(getResources().getColor(R.color.btn_incorrect_default));
                return;
            }
            // Below the limit, the slot text is hidden behind the strike image and the tapped
            // button turns incorrect until the next tap.
            letterTextView.setVisibility(View.GONE);
            currentTextView = letterTextView;
            LinearLayout parent = (LinearLayout) currentTextView.getParent();
            parent.findViewById(R.id.strikeImage).setVisibility(View.VISIBLE);
            view.setTextColor(view.getResources().getColor(R.color.btn_incorrect_default));
            strikeView = view;
        }
    }

    /**
     * Only the first enabled button showing that letter is disabled, so a repeated letter leaves
     * its other buttons usable.
     */
    private void disableCorrectButton(String correctLetter) {
        Iterator<Button> it = buttons.iterator();
        while (it.hasNext()) {
            Button button = it.next();
            if (button.isEnabled() && button.getText().toString().equals(correctLetter)) {
                button.setEnabled(false);
                return;
            }
        }
    }

    private boolean nextStringIndex() {
        // Marks the slot just left as inactive before moving on.
        LinearLayout parent = (LinearLayout) views.get(currentStringIndex).getParent();
        parent.setBackgroundResource(R.drawable.scramblekeyword_inactive);
        currentStringIndex++;
        // Returns false once the index passes the last character, leaving no slot with the focused
        // style.
        if (currentStringIndex == currentString.getText().length()) {
            return false;
        }
        // Space slots take no letter, so they are stepped over. Pre-filled easy-mode slots are not
        // spaces and still become active.
        while (views.get(currentStringIndex).getTag().toString().equals(" ")) {
            currentStringIndex++;
        }
        parent = (LinearLayout) views.get(currentStringIndex).getParent();
        parent.setBackgroundResource(R.drawable.hotspot_focused);
        return true;
    }

    public Vars.EActivityType getActivityType() {
        return Vars.EActivityType.WORDSCRAMBLE;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Strings are loaded before the first question; nextQuestion(true) runs even though
        // currentString is still null.
        setTestStrings(getStrings(false));
        maxRowSize = getResources().getInteger(R.integer.maxWordScrambleRowWidth);
        nextQuestion(true);
    }

    private void nextQuestion(boolean started) {
        // Progress uses currentIndex before it is incremented, so it counts finished strings: with
        // 4 strings it reads 0, 25, 50, 75 and then 100 when the activity finishes.
        double percentage = ((double) currentIndex / (double) getTestStrings().size()) * 100.0d;
        setProgress((int) percentage);
        // started forces a new question; otherwise a string in the incorrect keys stays on screen
        // for the delayed advance.
        if (started || !getIncorrectKeys().contains(currentString)) {
            buttons.clear();
            strikeView = null;
            // All strings used: both key lists go to the host and nothing more is built.
            if (currentIndex == getTestStrings().size()) {
                ((ActivityHandler) getActivity()).finishCurrentActivity(getCorrectKeys(),
                        getIncorrectKeys(), getActivityType());
                return;
            }
            // The audio button stays disabled until onPrepared enables it for the new player.
            getView().findViewById(R.id.audioButton).setEnabled(false);
            currentStringIndex = 0;
            currentString = (VoxyString) getTestStrings().get(currentIndex);
            String context = getContextForKeyword(currentString.getText());
            SpannableStringBuilder spannable = new SpannableStringBuilder(context);
            new Runnable() {
                // Any earlier player is released before the field is replaced, so only one player
                // is held at a time.
                public void run() {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        } catch (Exception e) {
                            mediaPlayer = null;
                        }
                    }
                }
            }.run();
            isAudioPrepared = false;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(resourceHelper.getAudioUrlForString(currentString));
                mediaPlayer.setOnPreparedListener(this);
                // Preparation is asynchronous and onPrepared starts playback; a failure here is
                // ignored and leaves the audio button disabled.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
            ((TextView) getView().findViewById(R.id.context)).setText(spannable);
            highlightCurrentString(true);
            // Buttons get only the non-space characters, one per fillable slot.
            String word = currentString.getText().replace(" ", "");
            addBlankView();
            ArrayList<ArrayList<Character>> rows = computeBuckets(word);
            rowWrapper.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One row layout is inflated per bucket, then its first children are filled in order
            // with that bucket's letters.
            for (int y = 0; y < rows.size(); y++) {
                inflater.inflate(R.layout.scramble_word, rowWrapper);
            }
            for (int y = 0; y < rows.size(); y++) {
                ArrayList<Character> letters = rows.get(y);
                LinearLayout rowWrapper = (LinearLayout) this.rowWrapper.getChildAt(y);
                for (int x = 0; x < letters.size(); x++) {
                    Character letter = letters.get(x);
                    Button view = (Button) rowWrapper.getChildAt(x);
                    view.setText(letter.toString());
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(this);
                    buttons.add(view);
                }
            }
            currentIndex += 1;
        }else {
            // display selected word
            highlightCurrentString(false);
            // Removing any pending task first keeps a single advance scheduled.
            mHandler.removeCallbacks(autoAdvanceTask);
            mHandler.postDelayed(autoAdvanceTask, 1500);
        }
    }

    /**
     * Body and keyword are both lowercased, so the returned sentence is lowercase. The body is
     * split after '.', '!' or '?' followed by whitespace, and the first sentence containing the
     * keyword is returned; the result is empty when the keyword is absent from the body or is only
     * found across a sentence break.
     */
    public String getContextForKeyword(String keyword) {
        keyword = keyword.toLowerCase();
        String context = resourceHelper.getBody().toLowerCase();
        if (Companion.getIndexForKeyword(new StringBuilder(context), keyword) < 0) {
            return "";
        }
        for (String parsedContext : context.split("(?<=[.!?])\\s+")) {
            if (Companion.getIndexForKeyword(new StringBuilder(parsedContext), keyword) > -1) {
                return parsedContext;
            }
        }
        return "";
    }

    private void highlightCurrentString(boolean pressable) {
        String context = ((TextView) getView().findViewById(R.id.context)).getText().toString();
        // Position of the keyword in the shown sentence; the span covers the string's own length
        // from there.
        int index = Companion.getIndexForKeyword(new StringBuilder(context), currentString.getText());
        SpannableString spannable = new SpannableString(context);
        // A missing keyword is reported to Crashlytics and the sentence is shown without
        // highlight.
        if (index == -1) {
            Crashlytics.logException(new RuntimeException("No substring '" + currentString
                    .getText() + "' in "
                    + context));
        } else {
            // pressable true marks a question in progress in grey; false shows the incorrect
            // colours used while a missed string waits for autoAdvanceTask.
            if (pressable) {
                spannable.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.gray_dark)),
                        index, currentString.getText().length() + index,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_medium)),
                        index, currentString.getText().length() + index,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.btn_incorrect_default)),
                        index, currentString.getText().length() + index,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.white)),
                        index, currentString.getText().length() + index,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        ((TextView) getView().findViewById(R.id.context)).setText(spannable);
    }

    private void addBlankView() {
        currentStringIndex = 0;
        // Rebuilt for every string, so currentStringIndex is reset with it.
        if (views == null) {
            views = new HashMap<>();
        } else {
            views.clear();
        }
        LinearLayout blankWrapper = (LinearLayout) getView().findViewById(R.id.blanksWrapper);
        blankWrapper.removeAllViews();
        char[] motherWord = currentString.getText().trim().toCharArray();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Six rows of slots are inflated; the placement below puts at most 11 slots in each row.
        for (int y = 0; y < 6; y++) {
            inflater.inflate(R.layout.scramble_row, blankWrapper);
        }
        int lettersToAdd = -1;
        // Only on easy difficulty are 30 percent of positions, rounded down, pre-filled: a
        // 10-character string shows 3 random distinct positions. Otherwise lettersToAdd stays -1
        // and the loop is skipped.
        if (getDifficulty().equals("easy")) {
            lettersToAdd = (int) ((double) motherWord.length * 0.3d);
        }
        ArrayList<Integer> positions = new ArrayList<>();
        Random random = new Random();
        while (lettersToAdd > 0 && positions.size() < lettersToAdd) {
            int random_pos = random.nextInt(motherWord.length);
            if (!positions.contains(random_pos)) {
                positions.add(random_pos);
            }
        }
        int x = 0;
        int y = 0;
        int count = 0;
        for (Character charToAdd : motherWord) {
            // x counts columns from 0, so a character arriving at x 11 starts a new row.
            if (x > 10) {
                y++;
                x = 0;
            }
            blankWrapper.getChildAt(y).setVisibility(View.VISIBLE);
            LinearLayout rowWrapper = (LinearLayout) blankWrapper.getChildAt(y);
            TextView letterView = (TextView) rowWrapper.getChildAt(x).findViewById(R.id.letter);
            letterView.setTag(charToAdd.toString());
            if (positions.contains(count)) {
                letterView.setText(charToAdd.toString());
            } else {
                letterView.setText(" ");
            }
            views.put(count, letterView);
            if (charToAdd.equals(' ')) {
                // wrap to the next row if the following word would not fit
                int nextSpace = String.valueOf(motherWord).indexOf(' ', count + 1);
                if (nextSpace < 0) {
                    nextSpace = motherWord.length;
                }
                if (nextSpace - count + x > 11) {
                    x = 11;
                } else {
                    // When no wrap is needed, the space's own cell, the letter view's parent, is
                    // made invisible while keeping its width.
                    rowWrapper = (LinearLayout) letterView.getParent();
                    rowWrapper.setVisibility(View.INVISIBLE);
                }
            } else {
                rowWrapper = (LinearLayout) letterView.getParent();
                rowWrapper.setVisibility(View.VISIBLE);
            }
            // The first slot starts focused, matching currentStringIndex 0.
            if (count == 0) {
                rowWrapper = (LinearLayout) letterView.getParent();
                rowWrapper.setBackgroundResource(R.drawable.hotspot_focused);
            }
            x++;
            count++;
        }
    }

    /**
     * Example: 7 letters with maxRowSize 5 give rows of 5 and 2, in shuffled order.
     */
    private ArrayList<ArrayList<Character>> computeBuckets(String word) {
        ArrayList<ArrayList<Character>> lines = new ArrayList<>();
        ArrayList<Character> characters = new ArrayList<>();
        for (Character charAt : word.toCharArray()) {
            characters.add(charAt);
        }
        Collections.shuffle(characters);
        for (Character letter : characters) {
            if (lines.size() == 0 || lines.get(lines.size() - 1).size() >= maxRowSize) {
                lines.add(new ArrayList<Character>());
            }
            lines.get(lines.size() - 1).add(letter);
        }
        return lines;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        // A player that finishes preparing while the fragment is hidden is not started, and the
        // audio button stays disabled.
        if (!isVisible()) {
            return;
        }
        getView().findViewById(R.id.audioButton).setEnabled(true);
        mediaPlayer.start();
        isAudioPrepared = true;
    }

    public String[] getWordIds() {
        return null;
    }

    @Override
    public String getActivityDescription(Context context)
    {
        return context.getString(R.string.activity_wordscramble_description);
    }
}
