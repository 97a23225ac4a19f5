/*
 * One goal card in the guide pager, showing a track summary's goal name, current resource,
 * progress bar and swap button. The summary comes from savedInstanceState in onCreate or from the
 * ARG_TRACK argument in onCreateView. It is retained with the instance and saved again in
 * onSaveInstanceState. Tapping swap spins the icon and posts a swap request;
 * onSwapTrackLoadedEvent stops the spin and, for a matching id, replaces the summary and redraws.
 * Tapping the image container posts a start-track click event on the bus. The percentage text
 * fades in and then out on creation and on each touch of the progress bar, guarded by a flag.
 */
package com.fennotra.news.view.fragment.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.TrackSummary;
import com.fennotra.news.model.events.tracks.GetSwapTrackEvent;
import com.fennotra.news.model.TrackEvent;
import com.fennotra.news.model.events.tracks.SwapTrackLoadedEvent;
import com.fennotra.news.view.fragment.VoxyFragment;

public class GoalFragment extends VoxyFragment {
    public static final String ARG_TRACK = "ARG_TRACK";

    private TrackSummary mTrackSummary;
    private ImageView mGoalResourceImg;
    private ImageView mGoalResourceAchievementImg;
    private ImageView mGoalResourceSwapImg;

    private TextView mGoalTitleTxt;
    private TextView mGoalResourceTitleTxt;

    private TextView mGoalProgressBarText;
    private ProgressBar mGoalProgressBar;

    private boolean isProgressBarAnimated = false;
    
    @Override
    public String getFragmentName() {
        return "Goal Card";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current summary, including one replaced by a swap, so a rebuild shows it
        // instead of the original argument.
        outState.putSerializable(ARG_TRACK, mTrackSummary);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        // The null check keeps a retained instance's summary, which may have been swapped, over
        // the saved copy.
        if (savedInstanceState != null && mTrackSummary == null) {
            mTrackSummary = (TrackSummary) savedInstanceState.getSerializable(ARG_TRACK);
        }
    }

    // Collect the interface elements and set click listeners
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goal, container, false);
        // The adapter's argument is used only when no retained or restored summary exists.
        if (mTrackSummary == null) {
            mTrackSummary = (TrackSummary) getArguments().getSerializable(GoalFragment.ARG_TRACK);
        }

        // Find all of the views from the hierarchy
        mGoalTitleTxt = (TextView) v.findViewById(R.id.goal_title);
        mGoalResourceTitleTxt = (TextView) v.findViewById(R.id.goal_resource_title);
        mGoalResourceImg = (ImageView) v.findViewById(R.id.goal_resource_image);
        mGoalResourceAchievementImg = (ImageView) v.findViewById(R.id.goal_resource_achievement_image);
        mGoalProgressBarText = (TextView) v.findViewById(R.id.txt_goal_complete);
        mGoalProgressBar = (ProgressBar) v.findViewById(R.id.progress_goal_complete);

        mGoalProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Replays the percentage text; returning false lets the touch carry on to the
                // bar's other handling.
                animateGoalProgress();
                return false;
            }
        });

        // Setup the swap image click listener
        mGoalResourceSwapImg = (ImageView) v.findViewById(R.id.img_swap_resource);
        mGoalResourceSwapImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageAnimation();
                // The request carries this card's id; every card receives the reply, so
                // onSwapTrackLoadedEvent compares ids.
                BusProvider.post(new GetSwapTrackEvent(mTrackSummary.getId()));
            }
        });

        // Setup the start track click listener
        RelativeLayout goalResourceImageContainer = (RelativeLayout)v.findViewById(R.id.goal_resource_image_container);
        goalResourceImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new TrackEvent.StartTrackClickEvent());
            }
        });

        // Both calls need mTrackSummary, which is set above from arguments when nothing was
        // retained or restored.
        setupViewData();

        updateGoalProgress();

        animateGoalProgress();

        return v;
    }

    @Subscribe
    public void onSwapTrackLoadedEvent(SwapTrackLoadedEvent event) {
        // The spin stops on every swap reply, including replies meant for other cards.
        stopImageAnimation();

        // Only the card whose id matches the requested id reacts; the other cards ignore the
        // reply.
        if (mTrackSummary.getId().equals(event.getCurrentId())) {
            if (event.isSuccess() && event.getTrackSummary() != null) {
                mTrackSummary = event.getTrackSummary();
                // Only titles, images and the swap button are redrawn here; updateGoalProgress is
                // not called, so the bar keeps its earlier value.
                setupViewData();
            } else {
                Toast.makeText(getActivity(), getString(R.string.failedTryAgain), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Setup interface elements for this goal
    private void setupViewData() {
        mGoalTitleTxt.setText(mTrackSummary.getGoalName());
        // These titles are overwritten just below when the achievement test is ready.
        mGoalResourceTitleTxt.setText(mTrackSummary.getCurrentResource().getTitle());

        // Check if the achievement test is ready or if we're showing resources
        if (mTrackSummary.getAchievementTestReady()) {
            mGoalResourceAchievementImg.setVisibility(View.VISIBLE);
            mGoalResourceImg.setVisibility(View.GONE);

            // In achievement mode the top line shows the achievement label and the goal name moves
            // to the resource line.
            mGoalTitleTxt.setText(getString(R.string.achievement_test));
            mGoalResourceTitleTxt.setText(mTrackSummary.getGoalName());
        } else {
            // INVISIBLE keeps the badge's layout space, so the card does not shift between the two
            // modes.
            mGoalResourceAchievementImg.setVisibility(View.INVISIBLE);
            setResourceImage();
        }

        // Check if this resource is swappable
        if (mTrackSummary.getCurrentResource().getSwappable() && !mTrackSummary.getAchievementTestReady()) {
            mGoalResourceSwapImg.setVisibility(View.VISIBLE);
            mGoalResourceSwapImg.setEnabled(true);
        } else {
            mGoalResourceSwapImg.setVisibility(View.INVISIBLE);
        }
    }

    private void updateGoalProgress() {
        int percentDone = percentDone(mTrackSummary);
        mGoalProgressBar.setProgress(percentDone);
        // The text is the integer followed by the percent_complete string, for example "40" plus
        // that string.
        mGoalProgressBarText.setText(percentDone + getString(R.string.percent_complete));
    }

    /** The share of the unit done, as its card and the performance screen's units tab show it. */
    public static int percentDone(TrackSummary trackSummary) {
        // The count is incremented by one before dividing, and doubles avoid integer division.
        // With 9 lessons and offset 4, the result is 4/10*100 = 40. With offset 1 of 2 lessons,
        // 1/3*100 = 33.3 rounds to 33.
        double totalLessons = trackSummary.getTotalLessonCount() + 1;
        double lessonNbr = trackSummary.getCurrentResource().getLessonOffset();
        return (int)Math.round(lessonNbr / totalLessons * 100);
    }

    /**
     * Sets the resource image
     */
    public void setResourceImage() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        String url = mTrackSummary.getCurrentResource().getPhotoUrl();
        // The image loader fetches the photo at the URL and shows it in the resource image view.
        imageLoader.displayImage(url, mGoalResourceImg);
    }

    /**
     * Rotates the swap image
     */
    private void startImageAnimation() {
        // The rotation runs until stopImageAnimation clears it when the swap reply arrives.
        Animation animation = AnimationUtils.loadAnimation(AppController.get(), R.anim.rotate);
        mGoalResourceSwapImg.startAnimation(animation);
    }

    private void stopImageAnimation() {
        mGoalResourceSwapImg.clearAnimation();
    }

    private void animateGoalProgress() {
        // While a run is in progress, further touches do nothing; the flag is cleared only when
        // the fade-out ends.
        if (!isProgressBarAnimated) {
            isProgressBarAnimated = true;
            mGoalProgressBarText.setVisibility(View.VISIBLE);
            mGoalProgressBarText.startAnimation(AnimationUtils.loadAnimation(AppController.get(), R.anim.fadeinslow));

            // The handler is created on the thread running onCreateView or the touch callback, and
            // the fade-out is posted there after 1000 ms.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation a = AnimationUtils.loadAnimation(AppController.get(), R.anim.fade_out);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) { }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mGoalProgressBarText.setVisibility(View.GONE);
                            isProgressBarAnimated = false;
                        }

                        @Override public void onAnimationRepeat(Animation animation) { }
                    });
                    mGoalProgressBarText.startAnimation(a);
                }
            }, 1000);
        }
    }
}
