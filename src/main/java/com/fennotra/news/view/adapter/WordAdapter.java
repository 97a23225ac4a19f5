/*
 * Turns a list of image URLs into rows whose lessonImage is filled by one ImageLoader shared
 * across all rows.
 */
package com.fennotra.news.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fennotra.news.R;
import com.fennotra.news.persistence.ImageLoader;

import java.util.List;

/** Rows of a word's pictures: each value is an image URL, shown in the row's lessonImage. */
public class WordAdapter extends ArrayAdapter<String> {
	private final ImageLoader imageLoader = new ImageLoader();

	public WordAdapter(Context context, int rowLayout, int textViewId, List<String> imageUrls) {
		super(context, rowLayout, textViewId, imageUrls);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter also writes the URL itself into textViewId before the image is requested.
		View row = super.getView(position, convertView, parent);
		// Called on every bind, so a recycled row gets a fresh request for its new URL.
		imageLoader.download(getItem(position), (ImageView) row.findViewById(R.id.lessonImage));
		return row;
	}
}
