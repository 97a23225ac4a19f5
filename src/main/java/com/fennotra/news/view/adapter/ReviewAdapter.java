/*
 * Fills the review option rows by letting ArrayAdapter set each title, then adding each item's
 * description.
 */
package com.fennotra.news.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotra.news.R;

import java.util.List;

/** The review options: each row's title and, below it, its description. */
public class ReviewAdapter extends ArrayAdapter<DashboardItem> {

	public ReviewAdapter(Context context, int rowLayout, int titleViewId, List<DashboardItem> items) {
		super(context, rowLayout, titleViewId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates or reuses the row and writes the item's toString, its title, into
		// titleViewId. rowLayout must also hold a dashboardRow_Description view.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.dashboardRow_Description)).setText(getItem(position).getDescription());
		return row;
	}
}
