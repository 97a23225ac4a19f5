/*
 * Shows the user's stored proficiency level, lets them preview any of seven levels, and lists
 * their completed assessments. onCreateView fills the current and selected level texts from
 * Preferences and marks the current level's row; touching a level row swaps in that level's title
 * and description. onActivityCreated reuses the cached mAssessments or fetches them on an IO
 * thread, sorts them newest first and inflates one summary per assessment, each tagged with its
 * Assessment so onClick can open AssessmentActivity. An id stored by onOpenVPA before the list is
 * built makes setupAssessmentViews scroll to that assessment's summary and click it once.
 */
package com.fennotra.news.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.Util;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.Assessment;
import com.fennotra.news.model.AssessmentResponse;
import com.fennotra.news.model.PerformanceOpenVPA;
import com.fennotra.news.model.Preferences;
import com.fennotra.news.view.activity.AssessmentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

public class ProficiencyFragment extends VoxyFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Parses each assessment's completion timestamp; the field below formats the parsed time for
     * display.
     */
    private SimpleDateFormat dateFormatMonthDayYearMinSecs = Utility.INSTANCE.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat dateFormatMonthDayYear = Utility.INSTANCE.getDateFormat("MMMM d, yyyy");
    private ScrollView scrollView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps mAssessments too, so
        // onActivityCreated can rebuild the list without a second request.
        this.setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_proficiency, container, false);
        Preferences preferences = AppController.Companion.get().getPreferences();
        setupBasicLevelInfo(preferences.getProficiencyLevel(), v);


        // Each of the seven level rows sends touches to onTouch, which reads the level number from
        // the row's tag.
        v.findViewById(R.id.levelOne).setOnTouchListener(this);
        v.findViewById(R.id.levelTwo).setOnTouchListener(this);
        v.findViewById(R.id.levelThree).setOnTouchListener(this);
        v.findViewById(R.id.levelFour).setOnTouchListener(this);
        v.findViewById(R.id.levelFive).setOnTouchListener(this);
        v.findViewById(R.id.levelSix).setOnTouchListener(this);
        v.findViewById(R.id.levelSeven).setOnTouchListener(this);

        // The VPA explanation is shown only when the preference enables VPA; setupAssessmentViews
        // and the level descriptions check the same flag.
        if (preferences.getHasVpaEnabled()) {
            v.findViewById(R.id.vpa_description).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.vpa_description).setVisibility(View.GONE);
        }
        scrollView = (ScrollView)  v.findViewById(R.id.scroll_view);

        LinearLayout levelWrapper = (LinearLayout) v.findViewById(R.id.levelWrapper);
        int proficiencyLevel = preferences.getProficiencyLevel();
        // Rows are tagged "level_" plus the level, so a stored level of 3 finds the row tagged
        // "level_3"; the layout must have a row for every level that preferences can hold.
        LinearLayout levelLinearLayout = (LinearLayout) levelWrapper.findViewWithTag("level_" + proficiencyLevel);
        // Disabling the row's first child sets the current level apart from the others, and the
        // focus request starts it as the focused row.
        levelLinearLayout.getChildAt(0).setEnabled(false);
        levelLinearLayout.requestFocus();
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty cache means nothing usable is held yet (first creation, or a result
        // dropped while hidden), so the list is fetched; otherwise the retained array is rebuilt
        // into views.
        if (mAssessments == null || mAssessments.length == 0) {
            getCompletedAssesments();
        } else {
            setupAssessmentViews(mAssessments);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an Assessment, the summary rows built in setupAssessmentViews,
        // open AssessmentActivity, and the launch is skipped while a child fragment tagged with
        // that assessment's id exists.
        v.setClickable(false);
        if(v.getTag() != null){
            Assessment assessment = (Assessment) v.getTag();
            if(getChildFragmentManager().findFragmentByTag(assessment.getId()) == null){
                Intent intent = new Intent(getActivity(), AssessmentActivity.class);
                intent.putExtra("KEY_ASSESSMENT", assessment);
                getActivity().startActivity(intent);
            }
        }
        v.setClickable(true);
    }
    /**
     * Set by onOpenVPA and cleared once the matching summary is built, so the scroll and click
     * happen only once per event.
     */
    private String openedAssessmentId;
    /**
     * The level row whose touch listener was last removed.
     */
    private View lastView;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touched row drops its listener so repeat touches on it are ignored; touching a
        // different row restores the listener on the previous one.
        if (lastView != null&&lastView.getId() != view.getId()) {
            lastView.setOnTouchListener(this);
        }
        lastView = view;
        view.setOnTouchListener(null);
        lastView=view;
        view.requestFocus();

        // The row tag gives the level, e.g. "level_5" becomes 5; returning true consumes the
        // touch.
        int level = Integer.parseInt(view.getTag().toString().replace("level_", ""));
        ((TextView) getView().findViewById(R.id.txt_skill_prof_selected_level)).setText(view.getResources()
                .getString(Utility.INSTANCE.getStringForScore(level, false)));
        ((TextView) getView().findViewById(R.id.txt_skill_prof_selected_level_description)).setText(getLevelDescriptionForScoreBasedOnVpaEnabled(level));
        return true;
    }
    /**
     * Builds summaries only when VPA is enabled; a starting level above zero means a test was
     * taken, so the row is clickable and shows four bold scores, while otherwise it shows the
     * starting-level text with the score lines hidden.
     */
    private void setupAssessmentViews(Assessment[] assessments) {
        View lastValidView = null;
        if (assessments != null && AppController.Companion.get().getPreferences().getHasVpaEnabled()) {
            for (Assessment assessment : assessments) {
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_assessment_summary, null);
                Calendar calendar = Utility.INSTANCE.getCalendar();
                String description = getResources().getString(R.string.vpa_display);
                if(assessment.getStartingLevel() > 0){
                    //Has taken a test
                    layout.setOnClickListener(this);
                    // The bold span is set before the label is inserted at index 0, and an
                    // exclusive span does not grow on insertion at its start, so only the number
                    // is bold, e.g. label, ": " and then a bold 85.
                    SpannableStringBuilder scoreSpannableStringBuilder = new SpannableStringBuilder(Util.INSTANCE.intToString(assessment.getScores().getScores().get("total"), 0));
                    scoreSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),     0,scoreSpannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreSpannableStringBuilder.insert(0,getString(R.string.totalScore)+": ");
                    ((TextView) layout.findViewById(R.id.txt_skill_prof_total_score))
                            .setText(scoreSpannableStringBuilder);
                    scoreSpannableStringBuilder = new SpannableStringBuilder(Util.INSTANCE.intToString(assessment.getScores().getScores().get("reading"), 0));
                    scoreSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),     0,scoreSpannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreSpannableStringBuilder.insert(0,getString(R.string.reading)+": ");
                    ((TextView) layout.findViewById(R.id.txt_skill_prof_reading_score))
                            .setText(scoreSpannableStringBuilder);
                    scoreSpannableStringBuilder = new SpannableStringBuilder(Util.INSTANCE.intToString(assessment.getScores().getScores().get("listening"), 0));
                    scoreSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),     0,scoreSpannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreSpannableStringBuilder.insert(0,getString(R.string.listening)+": ");
                    ((TextView) layout.findViewById(R.id.txt_skill_prof_listening_score))
                            .setText(scoreSpannableStringBuilder);
                    scoreSpannableStringBuilder = new SpannableStringBuilder(Util.INSTANCE.intToString(assessment.getScores().getScores().get("grammar"), 0));
                    scoreSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),     0,scoreSpannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreSpannableStringBuilder.insert(0,getString(R.string.grammar)+": ");
                    ((TextView) layout.findViewById(R.id.txt_skill_prof_grammar_score))
                            .setText(scoreSpannableStringBuilder);
                }else{
                    description = getResources().getString(R.string.starting_level);
                    layout.findViewById(R.id.txt_skill_prof_total_score).setVisibility(View.GONE);
                    layout.findViewById(R.id.txt_skill_prof_reading_score).setVisibility(View.GONE);
                    layout.findViewById(R.id.txt_skill_prof_listening_score).setVisibility(View.GONE);
                    layout.findViewById(R.id.txt_skill_prof_grammar_score).setVisibility(View.GONE);
                }
                // If the date fails to parse, the exception is logged and the calendar keeps the
                // time getCalendar gave it, which is then shown as the date.
                try {
                    calendar.setTime(dateFormatMonthDayYearMinSecs.parse(assessment.getDateCompleted()));
                } catch(Exception e) {
                    Crashlytics.logException(e);
                }
                ((TextView) layout.findViewById(R.id.txt_skill_prof_description))
                        .setText(description);
                ((TextView) layout.findViewById(R.id.txt_skill_prof_date))
                        .setText(dateFormatMonthDayYear.format(calendar.getTime()));
                ((TextView) layout.findViewById(R.id.txt_skill_prof_level_description))
                        .setText(getString(Utility.INSTANCE.getStringForScore(assessment.getNewLevel(), false)));
                ((ImageView) layout.findViewById(R.id.img_skill_prof_level_icon))
                        .setImageResource(Utility.INSTANCE.getIconForScore(assessment.getNewLevel()));
                layout.setTag(assessment);
                ((ViewGroup) getView().findViewById(R.id.skill_prof_container)).addView(layout, ((ViewGroup) getView().findViewById(R.id.skill_prof_container)).getChildCount() - 1);
                // The matching summary is remembered for the scroll below and the id is cleared so
                // later rebuilds don't repeat it.
                if (assessment.getId().equals(openedAssessmentId)) {
                    lastValidView = layout;
                    openedAssessmentId = null;
                }
            }
        }
        if (lastValidView != null) {
            final View finalLastValidView = lastValidView;
            // Posting waits until the new rows are laid out, so getBottom gives a real position;
            // performClick reaches onClick only if the row got a click listener, which happens
            // only for a taken test.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, finalLastValidView.getBottom());
                    finalLastValidView.performClick();
                }
            });
        }
    }
    /**
     * On creation both the current and the selected level show the stored level, until a level row
     * is touched.
     */
    private void setupBasicLevelInfo(int profLevel, View view) {
        ((TextView) view.findViewById(R.id.txt_skill_prof_selected_level)).setText(view.getResources()
                .getString(Utility.INSTANCE.getStringForScore(profLevel, false)));
        ((TextView) view.findViewById(R.id.txt_skill_prof_selected_level_description)).setText(getLevelDescriptionForScoreBasedOnVpaEnabled(profLevel));
        ((TextView) view.findViewById(R.id.txt_skill_prof_current_level)).setText(view.getResources()
                .getString(Utility.INSTANCE.getStringForScore(profLevel, false)));
    }

    /**
     * Assessments sorted newest first; they stay null when a result arrives while the fragment is
     * not visible.
     */
    private Assessment[] mAssessments;

    private void getCompletedAssesments() {
        // The request runs on an IO thread and results arrive on the main thread, where views can
        // be changed.
        AppController.Companion.get().client.getCompletedAssessment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AssessmentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AssessmentResponse assessmentResponse) {
                        // A result that arrives while the fragment is hidden is dropped without
                        // caching, so the next onActivityCreated fetches again.
                        if (!ProficiencyFragment.this.isVisible()){
                            return;
                        }

                        // Comparing the second date string with the first sorts in descending
                        // order, newest first; that relies on the fixed-width timestamp strings
                        // sorting the same as their times.
                        Arrays.sort(assessmentResponse.getAssessments(), new Comparator<Assessment>() {
                            @Override
                            public int compare(Assessment assessment, Assessment assessment2) {
                                return assessment2.getDateCompleted().compareTo(assessment.getDateCompleted());
                            }
                        });
                        mAssessments = assessmentResponse.getAssessments();
                        setupAssessmentViews(mAssessments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show a toast only when the fragment is visible; nothing is
                        // cached, so a later onActivityCreated retries.
                        if (ProficiencyFragment.this.isVisible()) {
                            Toast.makeText(getActivity(), getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Without VPA the text after the last period is cut off, e.g. "Can read. Try the VPA" becomes
     * "Can read."; text with no period gives an empty string, since lastIndexOf returns -1.
     */
    private String getLevelDescriptionForScoreBasedOnVpaEnabled(int score) {
        final String descriptionForScore = getResources().getString(Utility.INSTANCE.getDescriptionForScore(score, false));
        if(!AppController.Companion.get().getPreferences().getHasVpaEnabled()){
            return descriptionForScore.substring(0, descriptionForScore.lastIndexOf(".") + 1);
        }
        return descriptionForScore;
    }

    @Subscribe
    public void onOpenVPA(PerformanceOpenVPA vpaEvent) {
        openedAssessmentId = vpaEvent.getId();
    }
}
