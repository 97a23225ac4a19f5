/*
 * Lists rows from VoxyProvider's sub-category URI through a CursorLoader. The query filters on
 * lesson_cat_id, taken from the host intent's long extra "_id" (-1 when absent), and sorts by _id.
 * The adapter starts with no cursor: onLoadFinished swaps the results in and onLoaderReset swaps
 * them out. A tap reads the row's title and hands the id and title to the host, which must be a
 * PhrasebookSubActivity or the cast throws.
 */
package com.fennotra.news.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.fennotra.news.R;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.activity.PhrasebookSubActivity;

/**
 * The sub-categories of the phrasebook category in the launching intent's "_id"; a tap gives the
 * host the row's id and title.
 */
public class PhrasebookSubListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Identifies this query within the fragment's LoaderManager, so initLoader and restartLoader
	 * address the same loader.
	 */
	private static final int SUB_LIST_LOADER = 2;
	private SimpleCursorAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the "title" column to text1. Flag 0 turns off the adapter's own requerying, since
		// the loader supplies every cursor.
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.simple_list_item_1, null, new String[] {"title"},
				new int[] {R.id.text1}, 0);
		setListAdapter(adapter);
		// initLoader reuses an existing loader with this id and its data instead of querying
		// again.
		getLoaderManager().initLoader(SUB_LIST_LOADER, null, this);
	}

	public void reInit() {
		// Drops the current results and runs onCreateLoader again, which rereads the intent's
		// "_id".
		getLoaderManager().restartLoader(SUB_LIST_LOADER, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), VoxyProvider.LIFELESSONSSUB_URI, new String[] {"_id", "title"},
				"lesson_cat_id = ?", new String[] {String.valueOf(getActivity().getIntent().getLongExtra("_id", -1))}, "_id asc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Cursor row = adapter.getCursor();
		// Column 1 is "title" because the projection lists "_id" first and "title" second.
		row.moveToPosition(position);
		PhrasebookSubActivity host = (PhrasebookSubActivity) getActivity();
		host.setTitleSelected(row.getString(1));
		host.onCategorySelected(id, row.getString(1));
	}
}
