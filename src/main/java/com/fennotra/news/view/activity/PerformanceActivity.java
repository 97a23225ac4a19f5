/*
 * Shows performance as swipeable tabs for skills, goals and proficiency, with titles taken from a
 * string array that depends on the proprietary proficiency preference. Each tab item holds a
 * title, and the pager adapter takes titles and count from that list while building a fresh
 * fragment for each position. After setup, intent extras and then a deep-link path can move the
 * pager to the goals or proficiency page. A proficiency link with an id also posts a
 * PerformanceOpenVPA event on the bus.
 */
package com.fennotra.news.view.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.PerformanceOpenVPA;
import com.fennotra.news.view.custom.SlidingTabLayout;
import com.fennotra.news.view.fragment.GoalsFragment;
import com.fennotra.news.view.fragment.ProficiencyFragment;
import com.fennotra.news.view.fragment.SkillsMasterFragment;

import java.util.ArrayList;
import java.util.List;

public class PerformanceActivity extends ActionBarFragmentActivity
{

    /**
     * Boolean extras asking the screen to open on the proficiency page (index 2) or the goals page
     * (index 1).
     */
    public static final String KEY_MY_LEVEL = "KEY_MY_LEVEL";
    public static final String KEY_UNIT_PROGRESS = "KEY_UNIT_PROGRESS";
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private List<PerformancePagerItem> mTabs = new ArrayList<>();

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sliding_tabs_container_with_side_nav);
        setTitle(getString(R.string.sidenav_performance));
        boolean shouldGoToMyLevel = getIntent().getBooleanExtra(KEY_MY_LEVEL, false);
        boolean shouldGoToUnitProgress = getIntent().getBooleanExtra(KEY_UNIT_PROGRESS, false);

        String[] categories;
        if (getApplicationContext().getPreferences().getProprietaryProficiency()) {
            categories = getResources().getStringArray(R.array.performance_categories_no_level);
            // With the no-level category list, the proficiency jump is dropped so index 2 is not
            // requested.
            shouldGoToMyLevel = false;
        } else {
            categories = getResources().getStringArray(R.array.performance_categories);
        }
        // One tab per category string, so the array's length sets the page count; entries past
        // index 2 get skills pages.
        if (mTabs.isEmpty()) {
            for (int i = 0; i < categories.length; i++) {
                mTabs.add(new PerformancePagerItem(categories[i], getViewPagerFragment(i)));
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new PerformanceFragmentPagerAdapter(getSupportFragmentManager()));

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.vSlidingTabs);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setDistributeEvenly(true);
        // Every tab uses the same primary color for its indicator, whatever its position.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.primary);
            }
        });
        if(shouldGoToMyLevel)
        {
            mViewPager.setCurrentItem(2, true); // Should always be the proficiency fragment
        }
        // Applied after the level jump, so if both extras are true the pager ends on goals; a
        // matching deep link, applied last in moveByExtra, overrides both.
        if(shouldGoToUnitProgress)
        {
            mViewPager.setCurrentItem(1, true); // Should always be the goals fragment
        }
        moveByExtra();
    }

    private void moveByExtra () {
        Uri data = getIntent().getData();
        // Needs at least three path segments; the third picks the page, and any value other than
        // goals or proficiency leaves the page unchanged.
        if (data != null && data.getPathSegments() != null && data.getPathSegments().size() > 2) {
            switch (data.getPathSegments().get(2)) {
                case "goals":
                    mViewPager.setCurrentItem(1, true);
                    break;
                case "proficiency":
                    mViewPager.setCurrentItem(2, true);
                    // Example: a five-segment path whose third segment is proficiency passes its
                    // fifth segment as the id; four or six segments post nothing.
                    if (data.getPathSegments().size() == 5) {
                        final String id = data.getPathSegments().get(4);
                        // The event is posted 500 ms later rather than at once, after the page
                        // switch has been requested.
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusProvider.INSTANCE.post(new PerformanceOpenVPA(id));
                            }
                        }, 500);
                    }
                    break;
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to skills, goals and proficiency, and any other index to skills.
     */
    private Fragment getViewPagerFragment(int position)
    {
        switch(position)
        {
            case 0:
                return new SkillsMasterFragment();
            case 1:
                return new GoalsFragment();
            case 2:
                return new ProficiencyFragment();
            default:
                return new SkillsMasterFragment();
        }
    }

    class PerformanceFragmentPagerAdapter extends FragmentPagerAdapter
    {
        PerformanceFragmentPagerAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the position alone; FragmentPagerAdapter calls this only
            // when the manager holds no fragment for that page yet.
            return mTabs.get(position).createFragment(position);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }
    }

    static class PerformancePagerItem
    {
        private final CharSequence mTabTitle;
        private Fragment mFragment;

        PerformancePagerItem(CharSequence title, Fragment fragment) {
            mTabTitle = title;
            mFragment = fragment;
        }

        /**
         * Uses the same mapping as getViewPagerFragment, so the fragment each page shows depends
         * only on its position.
         */
        Fragment createFragment(int position) {
            switch(position)
            {
                case 0:
                    return new SkillsMasterFragment();
                case 1:
                    return new GoalsFragment();
                case 2:
                    return new ProficiencyFragment();
                default:
                    return new SkillsMasterFragment();
            }
        }

        CharSequence getTitle() {
            return mTabTitle;
        }

    }
}
