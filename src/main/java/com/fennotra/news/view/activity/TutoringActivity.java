/*
 * Tutoring screen with three tabbed pages in a ViewPager driven by a sliding tab strip, where the
 * page fragments are built once and reused. One TutorAppointmentDataModel collects the user's
 * booking choices from bus events (length, date, start time, focus with slug, topic and tutor) and
 * is offered to subscribers through an Otto @Produce method. A schedule request first checks
 * premium, trial and credit status and the Google connection before posting the next step event. A
 * deep-link path segment can pick the starting tab. Back presses pop the deepest visible fragment
 * back stack before falling back to the default behaviour.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.tutoring.Tutor;
import com.fennotra.news.model.events.tutor.*;
import com.fennotra.news.model.tutoring.TutorAppointmentDataModel;
import com.fennotra.news.view.custom.SlidingTabLayout;
import com.fennotra.news.view.fragment.VaguePaywallDialog;
import com.fennotra.news.view.fragment.VoxyFragment;
import com.fennotra.news.view.fragment.VoxyMessageDialogFragment;
import com.fennotra.news.view.fragment.tutoring.GoogleConnect;
import com.fennotra.news.view.fragment.tutoring.TutorAppointmentFeedbackParentFragment;
import com.fennotra.news.view.fragment.tutoring.TutorAppointmentScheduleParentFragment;
import com.fennotra.news.view.fragment.tutoring.TutorScheduleAppointmentParentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class TutoringActivity extends ActionBarFragmentActivity {

    /**
     * Pairs a tab title with the fragment created for it when the tab list is filled.
     */
    static class TutoringPagerItem {
        private final CharSequence mTabTitle;
        private       Fragment     mFragment;

        public TutoringPagerItem(CharSequence title, Fragment fragment) {
            this.mTabTitle = title;
            this.mFragment = fragment;
        }

        public CharSequence getTitle() {
            return mTabTitle;
        }

        public Fragment getFragment() {
            return mFragment;
        }
    }

    /**
     * The adapter reads titles and fragments from this list, so its order sets the tab positions.
     */
    private List<TutoringPagerItem> mTabs = new ArrayList<>();
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private static final String KEY_TUTOR_FILTER_DATA = "KEY_TUTOR_FILTER_DATA";

    private TutorAppointmentDataModel mTutorFilterRequestData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sliding_tabs_container_with_side_nav);

        setTitle(getString(R.string.sidenav_tutoring));

        if (savedInstanceState != null) {
            mTutorFilterRequestData = (TutorAppointmentDataModel) savedInstanceState.getSerializable(
                    KEY_TUTOR_FILTER_DATA);
        } else {
            mTutorFilterRequestData = new TutorAppointmentDataModel();
        }
        // The saved state is cleared in onSaveInstanceState, so the model may be missing
        if (mTutorFilterRequestData == null) {
            mTutorFilterRequestData = new TutorAppointmentDataModel();
        }

        // Runs after the model exists, because it may set a length on it.
        handleExpiringTutorCredit();


        String[] titles = getResources().getStringArray(R.array.tutor_titles);

        if (mTabs.isEmpty()) {
            for (int i = 0; i < titles.length; i++) {
                mTabs.add(new TutoringPagerItem(titles[i], getPagerParentFragment(i)));
            }
        }


        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps all three pages alive from any selected page, so switching tabs does
        // not destroy their fragments.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new TutoringFragmentPagerAdapter(getSupportFragmentManager()));

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.vSlidingTabs);
        mSlidingTabLayout.setViewPager(mViewPager);

// Make the SlidingTabLayout distribute tabs evenly
        mSlidingTabLayout.setDistributeEvenly(true);

// Customize the color of the indicator line
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override public int getIndicatorColor(int position) {
                return TutoringActivity.this.getResources().getColor(R.color.primary);
            }
        });

        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        moveByExtra();
    }

    private void moveByExtra() {

        final Uri data = getIntent().getData();

        // Trace: path "/x/tutoring/feedback" has segments [x, tutoring, feedback], and segment 2
        // selects tab 2. Paths with three or fewer segments, or an unknown segment, stay on tab 0.
        if (data != null && data.getPathSegments() != null && data.getPathSegments().size() > 2) {
            final String lookFor = data.getPathSegments().get(2);
            switch (lookFor) {
            case "select-session":
                mViewPager.setCurrentItem(0, true);
                break;
            case "schedule":
                mViewPager.setCurrentItem(1, true);
                break;
            case "feedback":
                mViewPager.setCurrentItem(2, true);
                break;
            default:
                // don't move.
            }

        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // putSerializable only accepts this because the model type is Serializable.
        outState.putSerializable(KEY_TUTOR_FILTER_DATA, mTutorFilterRequestData);
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Subscribe
    public void onAppointmentLengthSubmitButtonClickEvent(
            TutorAppointmentLengthEvent appointmentLengthEvent) {
        // Each handler overwrites one field of the shared model, so a later event replaces an
        // earlier choice.
        mTutorFilterRequestData.setLength(appointmentLengthEvent.getAppointmentLength());
    }

    @Subscribe
    public void onAppointmentDateSubmitButtonClickEvent(
            TutorAppointmentDateEvent appointmentDateEvent) {
        mTutorFilterRequestData.setDate(appointmentDateEvent.getAppointmentDate());
    }

    @Subscribe
    public void onAppointmentStartTimeSubmitButtonClickEvent(
            TutorAppointmentStartTimeEvent appointmentStartTimeEvent) {
        mTutorFilterRequestData.setStartTime(appointmentStartTimeEvent.getAppointmentStartTime());
    }

    @Subscribe
    public void onAppointmentFocusSubmitButtonClickEvent(
            TutorAppointmentFocusEvent appointmentFocusEvent) {
        // Focus and slug come from the same event and are always set together.
        mTutorFilterRequestData.setFocus(appointmentFocusEvent.getAppointmentFocus());
        mTutorFilterRequestData.setSlug(appointmentFocusEvent.getAppointmentSlug());
    }

    @Subscribe
    public void onAppointmentTopicSubmitButtonClickEvent(
            TutorAppointmentTopicEvent appointmentTopic) {
        mTutorFilterRequestData.setTopic(appointmentTopic.getAppointmentTopic());
    }

    /**
     * Subscribes to Tutor objects posted directly on the bus, not to a wrapper event.
     */
    @Subscribe
    public void onAppointmentTutorSelectedButtonClickEvent(Tutor tutor) {
        mTutorFilterRequestData.setTutor(tutor);
    }

    @Subscribe
    public void onScheduleAppointmentWithTutorEvent(
            ScheduleAppointmentWithTutorEvent onScheduleAppointmentWithTutorEvent) {
        boolean premium = getApplicationContext().isPremium();
        boolean trial = getApplicationContext().isActiveTrial();
        final int credit = getApplicationContext().getPreferences().getAvailableTutoringCredits();

        // Premium users pass. Non-premium users need an active trial and at least one credit, so a
        // trial with 0 credits gets the subscribe dialog. Users who pass but lack a Google
        // connection see the connect dialog, and nothing is posted.
        if (!premium && (!trial || credit < 1)) {
            showMustSubscribeDialog();
        } else if (isConnectedToGoogle()) {
            BusProvider.INSTANCE.post(new AppointmentStepButtonClickEvent(
                    R.id.btn_tutoring_schedule_appointment, true));
        }
    }

    @Subscribe
    public void onStartOverTutoringAppointmentButtonClickEvent(
            StartOverTutoringAppointmentButtonClickEvent startOverEvent) {
        // Replaces the model so every earlier choice is dropped, then returns to the first tab.
        mTutorFilterRequestData = new TutorAppointmentDataModel();
        mViewPager.setCurrentItem(0);
    }

    @Subscribe public void onBookTutoringAppointmentButtonClickEvent(
            BookTutoringAppointmentButtonClickEvent bookAppointmentButtonClickEvent) {
        // Asks for the appointment list on the bus, then shows tab 1.
        BusProvider.INSTANCE.post(new GetTutoringAppointmentEvent());
        mViewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onPopBackStackEvent(PopBackStackEvent popBackStackEvent) {
        // A null name with the INCLUSIVE flag pops every entry of the fragment manager carried by
        // the event.
        popBackStackEvent.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private boolean isConnectedToGoogle() {
        String id = getApplicationContext().getPreferences().getGoogleId();
        // A null or empty Google id counts as not connected.
        boolean needsGoogleId = id == null || id.isEmpty();
        // A Google id is needed only when the user is not a Ralnoren user.
        if (!needsGoogleId || getApplicationContext().getPreferences().getRalnorenUser())
            return true;
        // Shows the connect dialog and returns false, so the caller posts nothing.
        new GoogleConnect().show(getSupportFragmentManager(), "googleconnect");
        return false;
    }

    private void handleExpiringTutorCredit() {
        // Reverts first, so the credit count read next reflects the reverted state.
        AppController.Companion.get().getPreferences().revertTempCredits();
        final int credit = AppController.Companion.get().getPreferences().getAvailableTutoringCredits();
        final boolean isTrial = AppController.Companion.get().isActiveTrial();

        // A trial user with credits gets the length narrowed to the single value 15.
        if (credit > 0 && isTrial) {


            SortedSet<Integer> lengthSet = new TreeSet<>();
            lengthSet.add(15);
            mTutorFilterRequestData.setLength(lengthSet);
        }
    }

    class TutoringFragmentPagerAdapter extends FragmentPagerAdapter {

        TutoringFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls getItem only when no
            // fragment for that position already exists in the manager.
            return mTabs.get(pos).getFragment();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    private void showMustSubscribeDialog() {

        VoxyMessageDialogFragment.DialogFinishedListener listener =
                new VoxyMessageDialogFragment.DialogFinishedListener() {
                    @Override
                    public void onDialogPositive() {
                        // The compare-ban flag chooses between an in-place paywall dialog and
                        // opening the upgrade screen.
                        if (getApplicationContext().getCompareBan()) {

                            VaguePaywallDialog frag = new VaguePaywallDialog();
                            frag.setStyle(0, R.style.InstitutionalDialogFragmentStyle);
                            FragmentTransaction ft = getSupportFragmentManager()
                                    .beginTransaction();
                            frag.show(ft, "dialog");
                        } else {
                            startActivity(new Intent(TutoringActivity.this, UpgradeActivity.class));
                        }
                    }

                    @Override
                    public void onDialogNegative() {

                    }
                };


        // The title and positive button share the subscribe string, and the negative button does
        // nothing.
        DialogFragment voxyMessageDF = VoxyMessageDialogFragment.newInstance(
                getString(R.string.subscribe),
                getString(R.string.mustSubscribeForTutoring), getString(R.string.subscribe));
        ((VoxyMessageDialogFragment) voxyMessageDF).setListener(listener);
        ((VoxyMessageDialogFragment) voxyMessageDF).setNegativeCTA(getString(R.string.noThankyou));
        voxyMessageDF.show(getSupportFragmentManager(), "");
    }

    @Produce
    public TutorAppointmentDataModel getTutorFilterRequestData() {
        // Otto calls this when a subscriber to this type registers, which hands it the current
        // model instance.
        return mTutorFilterRequestData;
    }

    public Fragment getPagerParentFragment(int position) {
        VoxyFragment fragment;
        // We need to create a new Fragment to be displayed at every position.
        switch (position) {
        case 0:
            fragment = new TutorScheduleAppointmentParentFragment();
            break;
        case 1:
            fragment = new TutorAppointmentScheduleParentFragment();
            break;
        case 2:
            fragment = new TutorAppointmentFeedbackParentFragment();
            break;
        // Positions past 2 fall back to the first fragment type, so a title array longer than
        // three repeats it.
        default:
            fragment = new TutorScheduleAppointmentParentFragment();
        }
        return fragment;
    }

    /**
     * Returns true once something is popped: first this manager's own back stack, then, depth
     * first, the child managers of its visible fragments.
     */
    private boolean onBackPressed(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }

            List<Fragment> fragments = fragmentManager.getFragments();

            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        if (onBackPressed(fragment.getChildFragmentManager())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (onBackPressed(getSupportFragmentManager())) {
            return;
        }
        // Reached only when no back stack anywhere had an entry to pop.
        super.onBackPressed();
    }
}
