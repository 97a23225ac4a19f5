/*
 * Shows the user's active track summaries as a swipeable pager of goal cards and starts the track
 * on the current page. When the view is created, it posts a request for the summaries on the bus
 * unless a retained, non-empty list already exists. onActiveTracksSummaryLoadedEvent stores the
 * list and refreshes the pager, or shows the error container with its retry button. The start
 * button and StartTrackClickEvent both go through onStartTrackClick. With lesson access, it
 * requests the current page's track, and onTrackLoadedEvent opens the achievement test or the
 * activity sequence. Without access, it shows a paywall dialog. mTrackSummaryList is shared with
 * the inner adapter.
 */
package com.fennotra.news.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Lesson;
import com.fennotra.news.model.Track;
import com.fennotra.news.model.TrackSummary;
import com.fennotra.news.model.events.tracks.ActiveTracksSummaryLoadedEvent;
import com.fennotra.news.model.events.tracks.GetActiveTrackSummaryEvent;
import com.fennotra.news.model.events.tracks.GetTrackEvent;
import com.fennotra.news.model.events.tracks.StartTrackClickEvent;
import com.fennotra.news.model.events.tracks.TrackLoadedEvent;
import com.fennotra.news.view.activity.AchievementTestActivity;
import com.fennotra.news.view.activity.ActivitySequenceActivity;
import com.fennotra.news.view.fragment.guide.GoalFragment;

import java.util.List;

public class GuideFragment extends VoxyFragment {
    private static final String TAG_TRIAL_EXPIRED_DIALOG = "TAG_TRIAL_EXPIRED_DIALOG";
    private static final String TAG_VAGUE_PAYWALL_DIALOG = "TAG_VAGUE_PAYWALL_DIALOG";

    private ViewPager mViewPager;
    private LinearLayout mErrorContainer;
    private Button mStartButton;

    private List<TrackSummary> mTrackSummaryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the instance across configuration changes keeps mTrackSummaryList too, which is
        // what lets onCreateView skip the request after a rotation.
        setRetainInstance(true);
    }

    /**
     * Create the View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide, container, false);

        GoalFragmentAdapter goalAdapter = new GoalFragmentAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) v.findViewById(R.id.pager);
        // Two pages on each side of the current one stay alive, so neighbouring goal cards are not
        // rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(goalAdapter);

        PageIndicator pageIndicator = (CirclePageIndicator)v.findViewById(R.id.indicator);
        pageIndicator.setViewPager(mViewPager);

        mErrorContainer = (LinearLayout)v.findViewById(R.id.goal_error_container);
        mStartButton = (Button) v.findViewById(R.id.btn_start_lesson);
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartTrackClick(new StartTrackClickEvent());
            }
        });

        // The start button is shown directly only when a retained list exists. Otherwise it stays
        // hidden until a successful reply, so a click never indexes an empty list.
        if (mTrackSummaryList == null || mTrackSummaryList.isEmpty()) {
            // The reply is handled by onActiveTracksSummaryLoadedEvent below.
            BusProvider.getInstance().post(new GetActiveTrackSummaryEvent());
        } else {
            mStartButton.setVisibility(View.VISIBLE);
        }

        Button btnRetry = (Button) v.findViewById(R.id.btn_goal_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry posts the same request; the error container is hidden again only when the
                // reply succeeds.
                BusProvider.post(new GetActiveTrackSummaryEvent());
            }
        });

        return v;
    }

    @Subscribe
    public void onActiveTracksSummaryLoadedEvent(ActiveTracksSummaryLoadedEvent event) {
        // A failure, a null list and an empty list all take the error branch, which also hides the
        // start button.
        if (event.isSuccess() && event.getTrackSummaries() != null && !event.getTrackSummaries().isEmpty()) {
            mErrorContainer.setVisibility(View.GONE);

            mTrackSummaryList = event.getTrackSummaries();
            // This must come after the assignment, because the adapter's getCount and getItem read
            // mTrackSummaryList directly; with POSITION_NONE every page is recreated from the new
            // list.
            mViewPager.getAdapter().notifyDataSetChanged();
            mViewPager.setVisibility(View.VISIBLE);
            mStartButton.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
            mStartButton.setVisibility(View.GONE);
            mErrorContainer.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getString(R.string.failedTryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onTrackLoadedEvent(TrackLoadedEvent event) {
        // The summary is taken from the pager's position when the reply arrives, not from when the
        // click happened.
        TrackSummary trackSummary = mTrackSummaryList.get(mViewPager.getCurrentItem());
        // Closes the loading dialog opened in onStartTrackClick, on both success and failure.
        hideLoadingDialog();

        if (event.isSuccess() && event.getTrack() != null) {
            Track track = event.getTrack();
            // A ready achievement test takes precedence over the lesson sequence.
            if (trackSummary.getAchievementTestReady()) {
                Intent achievementTest = new Intent(getActivity(), AchievementTestActivity.class);
                achievementTest.putExtra("real_goal", track.goal);
                achievementTest.putExtra("goal", trackSummary.getGoalName());
                achievementTest.putExtra("_id", trackSummary.getId());
                achievementTest.putExtra("goal_id", trackSummary.getGoalId());
                startActivity(achievementTest);
            } else {
                Gson gson = new Gson();
                Intent i = new Intent(getActivity().getApplicationContext(), ActivitySequenceActivity.class);
                i.putExtra("goal", trackSummary.getGoalName());
                // The offset is passed as the number minus one and as text. For example, an offset
                // of 3 sends lessonOffset 2 and lessonNumber "3".
                i.putExtra("lessonOffset", trackSummary.getCurrentResource().getLessonOffset() - 1);
                i.putExtra("lessonNumber", trackSummary.getCurrentResource().getLessonOffset().toString());
                i.putExtra("_id", trackSummary.getId());
                // The lesson sent is the one at index completed_lessons_count, serialized with
                // Gson; with 2 completed lessons it is lessons[2], the third.
                i.putExtra("lesson", gson.toJson(track.lessons[track.completed_lessons_count], Lesson.class));
                startActivity(i);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            Log.e("GuideFragment", "Error loading track");
        }
    }

    @Subscribe
    public void onStartTrackClick(StartTrackClickEvent event) {
        // Reached only when the start button is visible, which happens once the list holds at
        // least one summary.
        TrackSummary trackSummary = mTrackSummaryList.get(mViewPager.getCurrentItem());

        // With access, the track is requested by id and the loading dialog stays up until
        // onTrackLoadedEvent.
        if (AppController.get().getCanAccessLessons()) {
            showLoadingDialog(getString(R.string.stillLoading));
            BusProvider.getInstance().post(new GetTrackEvent(trackSummary.getId()));
            return;
        }

        // Without access, getCompareBan chooses between the vague paywall dialog and the
        // trial-expired dialog; no track is requested.
        if (AppController.get().getCompareBan()) {
            VaguePaywallDialog dialog = new VaguePaywallDialog();
            dialog.show(getFragmentManager(), TAG_VAGUE_PAYWALL_DIALOG);
        } else {
            TrialExpiredDialog dialog = new TrialExpiredDialog(getString(R.string.app_name),
                    getResources().getString(R.string.trialEnded), getResources().getString(R.string.trialEndedCTA));
            dialog.show(getFragmentManager(), TAG_TRIAL_EXPIRED_DIALOG);
        }
    }

    /**
     * A FragmentStatePagerAdapter use to create Goal Fragments
     */
    public class GoalFragmentAdapter extends FragmentStatePagerAdapter {
        public GoalFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each card receives its summary through arguments under ARG_TRACK, which GoalFragment
            // reads when it has no summary of its own.
            Bundle args = new Bundle();
            args.putSerializable(GoalFragment.ARG_TRACK, mTrackSummaryList.get(i));

            GoalFragment f = new GoalFragment();
            f.setArguments(args);

            return f;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so getItem is never called before the summaries load.
            return (mTrackSummaryList == null) ? 0 : mTrackSummaryList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // This is so notifyDataSetChanged() will work
            return POSITION_NONE;
        }
    }
}
