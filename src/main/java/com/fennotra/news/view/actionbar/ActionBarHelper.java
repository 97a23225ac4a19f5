package com.fennotra.news.view.actionbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

/**
 * The action bar of the old screens: the platform's own, so the helper passes the calls through
 * and keeps the options menu for its two jobs, the refresh progress and hiding the buy item.
 */
public class ActionBarHelper {
	protected final Activity mActivity;
	private Menu mOptionsMenu;

	public static ActionBarHelper createInstance(Activity activity) {
		return new ActionBarHelper(activity);
	}

	protected ActionBarHelper(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onPostCreate(Bundle savedInstanceState) {
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		mOptionsMenu = menu;
		return true;
	}

	public void onTitleChanged(CharSequence title, int color) {
	}

	public MenuInflater getMenuInflater(MenuInflater superMenuInflater) {
		return superMenuInflater;
	}

	/** Shows a progress spinner in place of the refresh item while refreshing. */
	public void setRefreshActionItemState(boolean refreshing) {
		MenuItem refresh = mOptionsMenu == null ? null : mOptionsMenu.findItem(R.id.menu_refresh);
		if (refresh != null) {
			if (refreshing) {
				refresh.setActionView(R.layout.actionbar_indeterminate_progress);
			} else {
				refresh.setActionView(null);
			}
		}
	}

	/** A premium learner has nothing to buy. */
	public void removeBuyItem() {
		if (mOptionsMenu != null && AppController.getIsPremium()) {
			mOptionsMenu.removeItem(R.id.purchase);
		}
	}
}
