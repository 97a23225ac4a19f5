/*
 * Shows the explore categories as swipeable pages under a sliding tab strip. onCreate reads the
 * tab titles from a string array and wraps each title with its position in an ExplorePagerItem.
 * Only after that does it set the pager adapter, which reads that list for the page count, titles
 * and fragments. Taps on list rows arrive as bus events and open the tapped resource.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;

import com.fennotra.news.R;
import com.fennotra.news.model.ExploreItemClicked;
import com.fennotra.news.view.custom.SlidingTabLayout;
import com.fennotra.news.view.fragment.EExploreCategory;
import com.fennotra.news.view.fragment.ExploreContainerFragment;
import com.fennotra.news.view.fragment.ExploreFragment;

import java.util.ArrayList;
import java.util.List;

public class ExploreActivity extends ActionBarFragmentActivity {

	private List<ExplorePagerItem> mTabs = new ArrayList<ExploreActivity.ExplorePagerItem>();
	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sliding_tabs_container_with_side_nav);
		setTitle(getString(R.string.sidenav_practice));
		// Titles come in resource order, and title i is paired with position i, which later
		// indexes CATEGORIES. The array must list categories in that same order and hold at most
		// seven entries, or creating a page throws.
		String[] tabs = getResources().getStringArray(R.array.explore_categories);
		for(int i = 0; i < tabs.length; i++){
			mTabs.add(new ExplorePagerItem(i, tabs[i]));
		}
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		// The adapter is set only after mTabs is filled, because getCount and getItem read that
		// list.
		mViewPager.setAdapter(new ExploreFragmentPagerAdapter(getSupportFragmentManager()));

		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.vSlidingTabs);

		// Assign the ViewPager to the SlidingTabLayout, so that the tab views match up
		mSlidingTabLayout.setViewPager(mViewPager);
		mSlidingTabLayout.setDistributeEvenly(true);
		// Every tab uses the primary color for its indicator
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.primary);
			}
		});
	}

	/** A row's tap opens its resource as in the catalog's media tab. */
	@Subscribe
	public void onExploreItemClicked(ExploreItemClicked e) {
		// Handler for ExploreItemClicked events posted on the Otto bus; it runs only while this
		// activity is registered with the bus.
		ExploreContainerFragment.Companion.openResource(this, e.getResId());
	}

	/**
	 * The {@link FragmentPagerAdapter} used to display the explore categories. The individual pages
	 * are instances of {@link ExploreFragment}
	 */
	class ExploreFragmentPagerAdapter extends FragmentPagerAdapter{

		ExploreFragmentPagerAdapter(FragmentManager fm){
			super(fm);
		}

		@Override
		public Fragment getItem(int i){
			// FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
			// the position yet, so each category page is built once and then reused.
			return mTabs.get(i).createFragment();
		}

		@Override
		public int getCount(){
			return mTabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position){
			return mTabs.get(position).getTitle();
		}
	}

	/**
	 * Pairs a tab's position with its title. The position picks the category, so position 1 opens
	 * VIDEOS.
	 */
	static class ExplorePagerItem{
		// The categories of the explore_categories tabs, in their order.
		private static final EExploreCategory[] CATEGORIES = {EExploreCategory.ALL_LESSONS, EExploreCategory.VIDEOS, EExploreCategory.CONVERSE,
				EExploreCategory.IMAGES, EExploreCategory.READ, EExploreCategory.POPULAR, EExploreCategory.DOWNLOADED};
		private final CharSequence mTabTitle;
		private final int mTabPosition;

		ExplorePagerItem(int position, CharSequence title){
			mTabPosition = position;
			mTabTitle = title;
		}

		Fragment createFragment(){
			// Each page gets a new fragment keyed by its category's string value, with an empty
			// second argument.
			return ExploreFragment.Companion.newInstance(CATEGORIES[mTabPosition].getStringValue(), "");
		}

		CharSequence getTitle(){
			return mTabTitle;
		}
	}
}
