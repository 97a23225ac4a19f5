package com.fennotra.news.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fennotra.news.R;

/** The learning places of a phrasebook course, one name a row (the row layout's text1). */
public class PhraseCategoryAdapter extends ArrayAdapter<String> {

	public PhraseCategoryAdapter(Context context, int rowLayout, String[] places) {
		super(context, rowLayout, R.id.text1, places);
	}
}
