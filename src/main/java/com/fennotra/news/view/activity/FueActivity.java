/*
 * Runs the first-use onboarding flow, stepping one fragment holder through level, goals, interests
 * and a summary while gathering the answers into a single FueLevel. Fragments drive it by calling
 * fueFirstNext (when the level screen is shown), then submitGoals and submitInterests. Each call
 * stores its answer and swaps in the next screen with a slide animation and a back-stack entry.
 * The level and goals, plus a flag that blocks Back once the summary is shown, are saved and
 * restored across recreation. Samsung builds start on a gift screen instead, and screen views are
 * reported to Google Analytics while the activity is started.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.model.FueLevel;
import com.fennotra.news.view.fragment.OldUserDialogFragment;
import com.fennotra.news.view.fragment.SamsungGiftFragment;
import com.fennotra.news.view.fragment.fue.FueFirstFragment;
import com.fennotra.news.view.onboarding.OnboardingQuestionFragment;
import com.fennotra.news.view.onboarding.OnboardingSummaryFragment;

import java.util.ArrayList;

public class FueActivity extends ActionBarFragmentActivity
{
    private String level;
    /**
     * Accumulates answers for the summary; it is rebuilt from the saved level and goals after
     * recreation, while interests and version are only set in submitInterests.
     */
    private FueLevel levelPost = new FueLevel();
    private ArrayList<String> goals;
    /**
     * Set once the summary is shown so Back cannot return to earlier questions; saved so it
     * survives rotation.
     */
    private boolean ignoreBack = false;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        AppController app = AppController.Companion.get();

        Tracker t = app.getTracker();

        // Sends a screen view with custom dimension 1 set to "Android" on every start, including
        // returns from other activities.
        t.send(new HitBuilders.ScreenViewBuilder()
                // Build and send the screen view event
                .setCustomDimension(1, "Android")
                .build()
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onBackPressed() {
        if(!ignoreBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only level, goals and the Back flag are saved; onCreate rebuilds levelPost from the
        // first two.
        outState.putBoolean("ignoreBack", ignoreBack);
        outState.putString("level", level);
        outState.putStringArrayList("goals", goals);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ignoreBack = savedInstanceState.getBoolean("ignoreBack");
            level = savedInstanceState.getString("level");
            if (level != null) {
                levelPost.setProficiency(level);
            }
            goals = savedInstanceState.getStringArrayList("goals");
            if (goals != null) {
                levelPost.setGoals(goals);
            }
        }
        setTitle(getString(R.string.yourLevel));


        setContentView(R.layout.fueblc);


        if (savedInstanceState == null) {
            // Samsung builds open on the gift screen; other builds start on the level screen
            // unless proprietary proficiency is set, in which case they go straight to the
            // question fragment.
            if (((AppController)getApplication()).isSamsungFlavor()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                SamsungGiftFragment fragment = new SamsungGiftFragment();
                transaction.replace(R.id.fragmentHolder, fragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (getApplicationContext().getPreferences().getProprietaryProficiency()) {
                    OnboardingQuestionFragment fragment = new OnboardingQuestionFragment();
                    transaction.replace(R.id.fragmentHolder, fragment);
                } else {
                    FueFirstFragment fragment = new FueFirstFragment();
                    transaction.replace(R.id.fragmentHolder, fragment);
                }
                transaction.commit();
            }
        }
        // Shown only on a fresh start; after recreation the fragment manager restores the dialog.
        if (savedInstanceState == null && getIntent().getBooleanExtra("olduser", false)) {
            showOldUserPrompt();
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Returning false leaves every menu item, including Up, unhandled by this activity.
        return false;
    }
    private void showOldUserPrompt() {
        FragmentManager fm = getSupportFragmentManager();
        OldUserDialogFragment oldUserDialogFragment = new OldUserDialogFragment();
        oldUserDialogFragment.show(fm, "conversations_dialog");
    }


    /**
     * Stores the chosen level both for saving and in levelPost, then shows a question fragment;
     * each back-stack entry lets Back undo one step while ignoreBack is false.
     */
    public void fueFirstNext(String level) {
        this.level = level;
        levelPost.setProficiency(level);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        OnboardingQuestionFragment fragment = new OnboardingQuestionFragment();
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void submitGoals(ArrayList<String> goals) {
        this.goals = goals;
        levelPost.setGoals(goals);
        showInterests();
    }

    private void showInterests() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        OnboardingQuestionFragment fragment = new OnboardingQuestionFragment();
        // Unlike the goals step, this instance is told setGoals(false); its answers are expected
        // back through submitInterests.
        fragment.setGoals(false);
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void submitInterests(ArrayList<String> interests) {
        AppController app = AppController.Companion.get();
        // The first-use questionnaire must already be in the cache when this runs, because the
        // getter chain is not null-checked.
        levelPost.setVersion(app.cacheManager.getFue().getQuestionnaire().getVersion());
        levelPost.setInterests(interests);
        OnboardingSummaryFragment fragment = OnboardingSummaryFragment.Companion.newInstance(levelPost, this.level);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // Set after commit, so from here on onBackPressed swallows Back, including any pop of the
        // summary entry.
        ignoreBack = true;
    }

}
