/*
 * Runs a five-page quiz in a ViewPager with swiping turned off, so pages change only when
 * handleCorrectAnswer moves the pager. Pages 0–2 ask for the native-language translation of the
 * words whose ids arrive as the WORD1..WORD3 extras. Page 3 uses the lesson's own question and
 * answers from the content provider, and page 4 (RESULTS_PAGE) is the results page. setupQuiz tags
 * each answer button, and onAnswerClick reads that tag, counts first-try hits in the static
 * correctAnswers, and then lets handleCorrectAnswer post a delayed step to the next page. After
 * page 3 that step fills in the results layout.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.custom.VoxyViewPager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The Class QuizActivity.
 */
public class QuizActivity extends ActionBarFragmentActivity {

    /**
     * The m adapter.
     */
    public MyAdapter mAdapter;

    /**
     * The m pager.
     */
    private VoxyViewPager mPager;

    /**
     * The current item in the viewpager
     */
    private int currentItem = 0;

    /**
     * The number of correct answers our user got
     */
    public static Integer correctAnswers = null;

    /**
     * The number of times the user has tried answering the question
     */
    public int attempts;

    /**
     * This variable is true when the user has answered a question, but the
     * ViewPager has not yet had time to slide to the next question.
     */
    private boolean buttonsDisabled;

    /**
     * Used for sound effects from the question answers.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The index of the results page within the ViewPager
     */
    public static final int RESULTS_PAGE = 4;

    /**
     * Whether the quiz is on the second word or not
     */
    private boolean secondWord;

    /**
     * The hardware volume keys are routed to the music stream. correctAnswers is static, so here
     * it is only given 0 when it has never been set; page 0's setupQuiz resets it at the start of
     * each quiz run.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Set the content
        setContentView(R.layout.quiz_pager);
        setTitle(getResources().getString(R.string.quiz));
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAdapter = new MyAdapter(getSupportFragmentManager());
        if (correctAnswers == null) {
            correctAnswers = 0;
        }
        mPager = (VoxyViewPager) findViewById(R.id.pager);
        // Swiping is switched off so the user cannot skip questions; handleCorrectAnswer enables
        // it only for the moment it moves forward one page.
        mPager.setPagingEnabled(false);
        mPager.setAdapter(mAdapter);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentItem is taken from scroll callbacks; handleCorrectAnswer reads it to
                // decide whether to advance and which progress image or results view to show.
                currentItem = position;
            }

            @Override
            public void onPageSelected(int position) {
            }
        };
        mPager.setOnPageChangeListener(listener);
    }

    /**
     * The Class MyAdapter.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        /**
         * The current item in the ViewPager
         */
        public int currentItem = 0;

        /**
         * Constructor of <code>MyAdapter</code>.
         *
         * @param fm the fm
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public int getCount() {
            // Five pages: word questions at 0, 1 and 2, the lesson question at 3, and the results
            // page at 4.
            return 5;
        }

        /* (non-Javadoc)
         * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position,
            // so this records the last page created, not the page on screen.
            currentItem = position;
            return ArrayListFragment.newInstance(position);
        }

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#startUpdate(android.view.View)
         */
        @Override
        public void startUpdate(View container) {
            super.startUpdate(container);
        }
    }

    /**
     * The Class ArrayListFragment.
     */
    public static class ArrayListFragment extends Fragment {

        /**
         * The m num.
         */
        int mNum;

        /**
         * Static factory method: constructs the fragment and sets the page number argument.
         *
         * @param num the num
         * @return the array list fragment
         */
        static ArrayListFragment newInstance(int num) {
            // The page number goes into the arguments bundle rather than a constructor, so it is
            // still there when the framework re-creates the fragment.
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        /* (non-Javadoc)
         * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the page falls back to 1, which would load the WORD2 question.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        }

        /* (non-Javadoc)
         * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // R.layout.question is the content of each individual page
            return inflater.inflate(R.layout.question, container, false);
        }

        /* (non-Javadoc)
         * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Loading happens here because it needs both getView() and the host activity's intent.
            // Any exception during loading is only logged, which can leave the page partly filled.
            super.onActivityCreated(savedInstanceState);
            if (mNum < QuizActivity.RESULTS_PAGE) {
                try {
                    setupQuiz();
                } catch (Exception e) {
                    Utility.voxyLog(e.toString());
                }
            } else {
                setupResults();
            }
        }

        /**
         * The Word ID for the question this <code>ArrayListFragment</code>.
         */
        private String currentWordId;

        /**
         * The incorrect answer choices for this <code>ArrayListFragment</code>.
         */
        private String[] incorrectAnswers;

        /**
         * The answer mark as correct for this <code>ArrayListFragment</code>.
         */
        private String correctAnswer;

        /**
         * The answer id mark as correct for this <code>ArrayListFragment</code>.
         */
        private String answerId;

        /**
         * The question for this <code>ArrayListFragment</code>.
         */
        private String question;

        /**
         * The correct button for this <code>ArrayListFragment</code>.
         */
        public Button correctButton;

        /**
         * The random location for the actual answer for this <code>ArrayListFragment</code>.
         */
        private int random;

        /**
         * Hides the quiz layout on the results page
         */
        private void setupResults() {
            // Only the question layout is hidden here; the results content itself is filled in by
            // the activity's handleCorrectAnswer.
            getView().findViewById(R.id.quizLayout).setVisibility(View.GONE);
        }

        /**
         * Load the quiz question
         */
        private void setupQuiz() {
            // attempts lives on the activity and is shared by every page, so setting up a page
            // resets it for the whole quiz.
            QuizActivity parent = ((QuizActivity) getActivity());
            parent.attempts = 0;
            incorrectAnswers = new String[3];

            // Page 3 reads the lesson's question from LESSONS_URI and its answer rows from
            // ANSWERS_URI, both keyed by the "_id" long extra, which is -1 when absent.
            if (mNum == 3) // Using the lesson's own question and answers
            {

                String[] projection = {"question"};
                String selection = "_id= '" + String.valueOf(getActivity().getIntent().getLongExtra("_id", -1)) + "'";

                Cursor cursor = getActivity().getContentResolver().query(VoxyProvider.LESSONS_URI, projection, selection, null, null);


                if (cursor.moveToFirst()) {
                    question = cursor.getString(0);
                }
                cursor.close();


                String[] projection2 = {"text", "is_correct", "_id"};
                selection = "lesson_id= '" + String.valueOf(getActivity().getIntent().getLongExtra("_id", -1)) + "'";

                cursor = getActivity().getContentResolver().query(VoxyProvider.ANSWERS_URI, projection2, selection, null, null);
                // Boolean.parseBoolean is true only for the text "true" in any case, so any other
                // stored value, including null, marks a row as incorrect. A later correct row
                // overwrites an earlier one.
                if (cursor.moveToFirst()) {
                    if (Boolean.parseBoolean(cursor.getString(1))) {
                        correctAnswer = cursor.getString(0);
                        answerId = cursor.getString(2);
                    } else {
                        incorrectAnswers[0] = cursor.getString(0);
                    }
                }


                // i starts at the next free incorrect slot. For example, if the first row was
                // wrong, incorrectAnswers[0] is filled and i is 1. The loop then reads up to three
                // more rows, so at most four answer rows are used.
                int i = incorrectAnswers[0] == null ? 0 : 1;
                for (int x = 0; x < 3; x++) {
                    if (cursor.moveToNext()) {
                        if (Boolean.parseBoolean(cursor.getString(1))) {
                            correctAnswer = cursor.getString(0);
                            answerId = cursor.getString(2);
                        } else {
                            incorrectAnswers[i] = cursor.getString(0);
                            i++;
                        }
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            } else // Using one of the three words passed in the intent
            {
                // Pages 0, 1 and 2 take their word id from WORD1, WORD2 and WORD3. Page 0 also
                // sets the static score back to 0, starting a new quiz.
                if (mNum == 0) {
                    QuizActivity parentActivity = (QuizActivity) getActivity();

                    QuizActivity.correctAnswers = 0;
                    currentWordId = getActivity().getIntent().getStringExtra("WORD1");
                }
                if (mNum == 1) {
                    currentWordId = getActivity().getIntent().getStringExtra("WORD2");
                }
                if (mNum == 2) {
                    currentWordId = getActivity().getIntent().getStringExtra("WORD3");
                }

                String[] projection = {"wordstring", "translation_string"};
                // The word's own row gives the question (wordstring) and the correct answer
                // (translation_string), limited to the user's native language.
                String selection = "_id= ? and translation_language = " + AppController.instance.getNativeLanguage();
                String[] selectionArgs = {String.valueOf(currentWordId)};

                Cursor cursor = getActivity().getContentResolver().query(VoxyProvider.WORDS_URI, projection, selection, selectionArgs, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        question = cursor.getString(0);
                        correctAnswer = cursor.getString(1);
                    }
                }
                cursor.close();

                String[] projection2 = {"translation_string"};
                // Distractors are other words of the same lesson in the same native language;
                // selectionArgs is reused to exclude this word's id. Ordering by RANDOM() varies
                // which three are picked. If the lesson has fewer than four such words, the
                // unfilled slots stay null.
                selection = "_id != ? and lesson_id= '" + String.valueOf(getActivity().getIntent().getLongExtra("_id", -1)) + "' and translation_language = " + AppController.instance.getNativeLanguage();

                cursor = getActivity().getContentResolver().query(VoxyProvider.WORDS_URI, projection2, selection, selectionArgs, "RANDOM()");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        incorrectAnswers[0] = cursor.getString(0);
                    }
                    if (cursor.moveToNext()) {
                        incorrectAnswers[1] = cursor.getString(0);
                    }
                    if (cursor.moveToNext()) {
                        incorrectAnswers[2] = cursor.getString(0);
                    }
                    cursor.close();
                }
            }

            Button answer1 = (Button) getView().findViewById(R.id.button_answer1);
            Button answer2 = (Button) getView().findViewById(R.id.button_answer2);
            Button answer3 = (Button) getView().findViewById(R.id.button_answer3);
            Button answer4 = (Button) getView().findViewById(R.id.button_answer4);

            // Every button first gets an empty tag, so only the button chosen below carries
            // "CORRECT" when onAnswerClick compares tags.
            answer1.setTag("");
            answer2.setTag("");
            answer3.setTag("");
            answer4.setTag("");
            // random picks the slot, 0 to 3, for the correct answer: random = 2 puts it on
            // answer3.
            Random rand = new Random(System.nanoTime());
            random = rand.nextInt(4);
            switch (random) {
                case 0:
                    answer1.setText(correctAnswer);
                    correctButton = answer1;
                    answer1.setTag("CORRECT");
                    break;
                case 1:
                    answer2.setText(correctAnswer);
                    correctButton = answer2;
                    answer2.setTag("CORRECT");
                    break;
                case 2:
                    answer3.setText(correctAnswer);
                    correctButton = answer3;
                    answer3.setTag("CORRECT");
                    break;
                case 3:
                    answer4.setText(correctAnswer);
                    correctButton = answer4;
                    answer4.setTag("CORRECT");
                    break;
            }

            // Buttons still without text get the incorrect answers in order, and their tag becomes
            // the Integer random, which onAnswerClick uses to find the correct button. Example
            // with random = 2: answer1, answer2 and answer4 get incorrectAnswers[0], [1] and [2],
            // each tagged 2. This relies on the buttons having no text when the page is set up.
            int i = 0;
            if (answer1.getText() == null || 1 > answer1.getText().length()) {
                answer1.setText(incorrectAnswers[i]);
                answer1.setTag(random);
                i++;
            }
            if (answer2.getText() == null || 1 > answer2.getText().length()) {
                answer2.setText(incorrectAnswers[i]);
                answer2.setTag(random);
                i++;
            }
            if (answer3.getText() == null || 1 > answer3.getText().length()) {
                answer3.setText(incorrectAnswers[i]);
                answer3.setTag(random);
                i++;
            }
            if (answer4.getText() == null || 1 > answer4.getText().length()) {
                answer4.setText(incorrectAnswers[i]);
                answer4.setTag(random);
            }

            TextView question1 = (TextView) getView().findViewById(R.id.questionText);

            question1.setText(question);
        }
    }

    /**
     * On click purchase quickly.
     *
     * @param view the view
     */
    public void onClickPurchaseQuickly(View view) {
        // The current screen name is passed as "previous screen" so the upgrade screen receives
        // where it was opened from.
        Intent intent = new Intent(AppController.getAppContext(), UpgradeActivity.class);
        intent.putExtra("previous screen", getScreenName());
        startActivity(intent);
    }

    /**
     * On click More Articles
     *
     * @param view the view
     */
    public void onClickMoreArticles(View view) {
        // A More_Articles analytics event is tagged. FLAG_ACTIVITY_CLEAR_TOP then returns to an
        // existing LessonCatListActivity in the task if there is one, finishing the activities
        // above it.
        Map<String, String> att = new HashMap<String, String>();
        att.put("previous screen", getScreenName());
        localyticsSession.tagEvent("More_Articles", att);

        Intent intent = new Intent(AppController.getAppContext(), LessonCatListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The sound player is released when the screen leaves the foreground; onAnswerClick
        // creates a new one on the next correct answer.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Handle answer click.
     *
     * @param view the view (includes the tag containing the answer data)
     */
    public void onAnswerClick(View view) {

        try {
            // buttonsDisabled blocks further taps from the moment an answer is chosen. It is
            // cleared only when a first miss allows a retry, or when the delayed page change in
            // handleCorrectAnswer runs.
            if (buttonsDisabled) {
                return;
            }
            buttonsDisabled = true;

            // The button that was pressed
            Button b = (Button) view;

            // If they pressed the correct answer
            if (b.getTag().equals("CORRECT")) {
                // Any earlier ding is released before a new player replaces it.
                if (mediaPlayer != null) {
                    // Any earlier ding player is released before a new one is created for this
                    // answer.
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(AppController.getAppContext(), R.raw.ding);
                mediaPlayer.start();
                // A question scores only when answered right on the first try, since attempts
                // stays 0 until the first miss on the page.
                if (attempts == 0) {
                    correctAnswers++;
                }

                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.quizright));
                handleCorrectAnswer();
            }
            else {
                // A wrong button gets the wrong-answer background and struck-through text.
                localyticsSession.tagEvent("Quiz_Incorrect_Answer");
                // The button was wrong either way so set background to wrong

                ((Button) view).setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.quizwrong));
                ((Button) view).setPaintFlags(((Button) view).getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);

                // If they're now allowed to see the correct answer
                if (attempts > 0) {
                    // TODO this makes an assumption about the layout (layout
                    // should only be responsible for rendering the UI)
                    ((ViewGroup) view.getParent()).getChildAt((Integer) view.getTag() + 1).setBackgroundDrawable(getResources().getDrawable(R.drawable.quizright));
                    // The correct button has just been highlighted, found among the parent's
                    // children at index tag + 1 (random = 2 gives child 3). The quiz now moves on
                    // without scoring this question.
                    handleCorrectAnswer();
                } else // First chance to answer
                {
                    // After a first miss, attempts becomes 1 and the buttons are re-enabled, so a
                    // later correct tap on this page advances but does not score.
                    attempts = attempts + 1;
                    buttonsDisabled = false;
                }
            }
        } catch (Exception e) {
            // Exceptions from handling the tap are logged and not rethrown.
            Utility.voxyLog(e.toString());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Handle correct answer.
     */
    private void handleCorrectAnswer() {
        // Nothing is scheduled once the pager is at or past the results page.
        if (currentItem >= RESULTS_PAGE) {
            return;
        }
        localyticsSession.tagEvent("Quiz_Correct_Answer");
        // The Handler posts to the UI thread's looper. The one-second delay keeps the right or
        // wrong highlight visible before the page changes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Paging is enabled only around this programmatic move and disabled again at once,
                // so swiping stays off.
                mPager.setPagingEnabled(true);
                mPager.setCurrentItem(currentItem + 1);
                mPager.setPagingEnabled(false);
                RelativeLayout image = (RelativeLayout) findViewById(R.id.quizProgress);

                // Re-enabling the buttons and resetting attempts after the page change lets the
                // next question be answered and scored.
                buttonsDisabled = false;
                attempts = 0;
                // A currentItem of 0, 1 or 2 selects the next progress-bar image. A value of 3
                // means the last question was answered, so the results screen is shown instead.
                switch (currentItem) {
                    case 0:
                        image.setBackgroundDrawable(getResources().getDrawable(R.drawable.progbar3nine));
                        break;
                    case 1:
                        image.setBackgroundDrawable(getResources().getDrawable(R.drawable.progbar4nine));
                        break;
                    case 2:
                        image.setBackgroundDrawable(getResources().getDrawable(R.drawable.progbar5nine));
                        break;
                    case 3:

                        image.setVisibility(View.GONE);
                        // A finished_quiz event is tagged with the lesson's "title" extra.
                        Map<String, String> att = new HashMap<String, String>();
                        att.put("lesson title", getIntent().getStringExtra("title"));
                        localyticsSession.tagEvent("finished_quiz", att);
                        setTitle(getResources().getString(R.string.quizResults));

                        findViewById(R.id.progressLayout).setBackgroundColor(android.graphics.Color.TRANSPARENT);
                        ((TextView) findViewById(R.id.resultsText)).setText(getResources().getString(R.string.yougot) + " " + correctAnswers.toString() + " " + getResources().getString(R.string.outof));

                        // The pager is hidden, and the results layout and button box are shown in
                        // its place.
                        findViewById(R.id.pager).setVisibility(View.GONE);
                        findViewById(R.id.resultsLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.buttonBoxer).setVisibility(View.VISIBLE);
                        int resultsDrawableId = 0;
                        ImageView resultsImage = (ImageView) findViewById(R.id.resultsImage);
                        TextView gradeText = (TextView) findViewById(R.id.gradeText1);
                        int j;
                        Random r = new Random();
                        // The score picks one of five string arrays and star images, showing a
                        // random message from that array. For example, 3 correct shows a random
                        // entry of quiz_results_3 with stars3.
                        switch (QuizActivity.correctAnswers) {
                            case 0:
                                j = r.nextInt(getResources().getStringArray(R.array.quiz_results_0).length);
                                gradeText.setText(getResources().getStringArray(R.array.quiz_results_0)[j]);
                                resultsDrawableId = R.drawable.stars0;
                                break;
                            case 1:
                                j = r.nextInt(getResources().getStringArray(R.array.quiz_results_1).length);
                                gradeText.setText(getResources().getStringArray(R.array.quiz_results_1)[j]);
                                resultsDrawableId = R.drawable.stars1;
                                break;
                            case 2:
                                j = r.nextInt(getResources().getStringArray(R.array.quiz_results_2).length);
                                gradeText.setText(getResources().getStringArray(R.array.quiz_results_2)[j]);
                                resultsDrawableId = R.drawable.stars2;
                                break;
                            case 3:
                                j = r.nextInt(getResources().getStringArray(R.array.quiz_results_3).length);
                                gradeText.setText(getResources().getStringArray(R.array.quiz_results_3)[j]);
                                resultsDrawableId = R.drawable.stars3;
                                break;
                            case 4:
                                j = r.nextInt(getResources().getStringArray(R.array.quiz_results_4).length);
                                gradeText.setText(getResources().getStringArray(R.array.quiz_results_4)[j]);
                                resultsDrawableId = R.drawable.stars4;
                                break;
                        }

                        // Premium users do not see the more-articles wrapper or verticleImage, and
                        // buyFastWrapper is widened to the parent's full width.
                        if (AppController.getIsPremium()) {
                            findViewById(R.id.moreArticlesWrapper).setVisibility(View.GONE);
                            findViewById(R.id.verticleImage).setVisibility(View.GONE);

                            ViewGroup.LayoutParams lp = findViewById(R.id.buyFastWrapper).getLayoutParams();
                            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                            findViewById(R.id.buyFastWrapper).setLayoutParams(lp);
                        }
                        resultsImage.setBackgroundDrawable(getResources().getDrawable(resultsDrawableId));

                        break;
                }
            }
        }, 1000);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Portrait orientation is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Is the current item on the second word?
    public boolean onSecondWord() {
        // secondWord is read and written only through these two methods in this class.
        return secondWord;
    }

    public void setOnSecondWord(boolean onSecondWord) {
        secondWord = onSecondWord;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The facebookmenu item triggers doShare, and the selection is still passed on to the
        // superclass.
        if (item.getItemId() == com.fennotra.news.R.id.facebookmenu) {
            doShare(null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lesson's absolute_url is looked up by the "_id" extra. With a valid Facebook session it
     * is posted to the user's feed; otherwise the system share chooser opens with the same message
     * and link.
     */
    public void doShare(View v) {
        String url = "";

        String[] projection = {"absolute_url"};
        String selection = "_id=" + String.valueOf(getIntent().getLongExtra("_id", -1));
        Cursor cursor = getContentResolver().query(VoxyProvider.LESSONS_URI, projection,
                selection, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            url = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // A missing or empty URL is replaced by a fixed fallback link.
        if (url == null || url.length() < 1) {
            url = "http://news.example";
        }

        if (AppController.getFacebook().isSessionValid()) {
            Bundle params = new Bundle();
            params.putString("message", getResources().getString(R.string.ijustlearned));
            params.putString("link", url);

            try {
                // The thanks toast is shown only if the request returns without throwing; any
                // failure is silently ignored.
                AppController.getFacebook().request("me/feed", params, "POST");
                Utility.showShortToast("Thanks for sharing!");
            } catch (Exception e) {
            }
        } else {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.ijustlearned) + " \n" + url);
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
    }
}
