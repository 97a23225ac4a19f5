package com.fennotra.news.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fennotra.news.R;

/** The lesson categories, one name a row (the row layout's text1). */
public class ArticleCategoryAdapter extends ArrayAdapter<String> {

	public ArticleCategoryAdapter(Context context, int rowLayout, String[] categories) {
		super(context, rowLayout, R.id.text1, categories);
	}
}
