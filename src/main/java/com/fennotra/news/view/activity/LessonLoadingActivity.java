/*
 * Shows a three-step fake loading sequence with random timings, then opens LessonActivity for the
 * chosen lesson. Each step is a Runnable posted to one shared Handler: it hides the previous
 * spinner, shows the next, whitens the next label and reveals a check mark. The last step starts
 * the lesson. The ready button and onDestroy both cancel the pending chain through that same
 * Handler.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

import java.util.Random;

public class LessonLoadingActivity extends AbstractVoxyActivity {

    /**
     * Built once in onCreate and reused by both the timer chain and the ready button.
     */
    private Intent i;
    private int timeTwo, timeThree;
    /**
     * Every step of the chain is posted here, so removeCallbacksAndMessages(null) cancels
     * whichever step is still pending.
     */
    private final Handler mHandler = new Handler();

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_loading);
        // The id defaults to -1 when the extra is missing and is forwarded unchanged.
        final long id = getIntent().getLongExtra("_id", -1);
        final String category = getIntent().getStringExtra("CATEGORY");
        setTitle(category);
        final ProgressBar progressOne = (ProgressBar) findViewById(R.id.progressOne);
        final ProgressBar progressTwo = (ProgressBar) findViewById(R.id.progressTwo);
        final TextView loadingTextTwo = (TextView) findViewById(R.id.loadingTexttwo);
        final TextView loadingTextThree = (TextView) findViewById(R.id.loadingTextthree);
        final ImageView checkMarkOne= (ImageView) findViewById(R.id.checkmark1);
        final ImageView checkMarkTwo = (ImageView) findViewById(R.id.checkmark2);
        final ImageView checkMarkThree = (ImageView) findViewById(R.id.checkmark3);

        progressTwo.setVisibility(View.INVISIBLE);
        final ProgressBar progressThree = (ProgressBar) findViewById(R.id.progressThree);
        progressThree.setVisibility(View.INVISIBLE);
        i = new Intent(AppController.getAppContext(), LessonActivity.class);
        i.putExtra("_id", id);
        i.putExtra("CATEGORY", category);
        final Random r = new Random();

        // timeThree is between 1 and 2000, and never 0, because nextInt(timeThree) needs a
        // positive bound.
        timeThree = r.nextInt(2000) + 1;
        timeTwo = r.nextInt(timeThree);
        // Splits the total into three delays. For example, timeThree 1500, timeTwo 900 and timeOne
        // 400 give delays of 400, 500 and 600. timeOne can exceed the raw timeTwo by up to 99, but
        // the +300 padding keeps every delay at 201 ms or more.
        final int timeOne = r.nextInt(timeTwo + 100);
        timeTwo = timeTwo - timeOne;
        timeThree = timeThree - (timeTwo + timeOne);

        mHandler.postDelayed(new Runnable() {
            public void run() {
                progressOne.setVisibility(View.INVISIBLE);
                progressTwo.setVisibility(View.VISIBLE);
                loadingTextTwo.setTextColor(getResources().getColor(android.R.color.white));
                checkMarkOne.setVisibility(View.VISIBLE);                
                progressThree.setVisibility(View.INVISIBLE);
                Handler mHandlertwo = mHandler;
                mHandlertwo.postDelayed(new Runnable() {
                    public void run() {
                        progressTwo.setVisibility(View.INVISIBLE);
                        progressThree.setVisibility(View.VISIBLE);
                        loadingTextThree.setTextColor(getResources().getColor(android.R.color.white));
                        checkMarkTwo.setVisibility(View.VISIBLE);                        
                        progressOne.setVisibility(View.INVISIBLE);
                        Handler mHandlerthree = mHandler;
                        mHandlerthree.postDelayed(new Runnable() {
                            public void run() {
                                progressTwo.setVisibility(View.INVISIBLE);
                                progressThree.setVisibility(View.INVISIBLE);
                                progressOne.setVisibility(View.INVISIBLE);
                                checkMarkThree.setVisibility(View.VISIBLE);
                                // The chain starts the lesson but does not finish this activity.
                                startActivity(i);
                            }
                        }, timeThree + 300);
                    }
                }, timeTwo + 300);
            }
        }, timeOne + 300);
    }

    /**
     * Starts the same intent immediately. The pending timer chain is cancelled.
     */
    public void onReadArticle(final View v) { // this is the button listener for ready button
        // Cancels the pending steps first so the chain cannot start LessonActivity a second time.
        mHandler.removeCallbacksAndMessages(null);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Drops pending steps so the lesson is not started after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
