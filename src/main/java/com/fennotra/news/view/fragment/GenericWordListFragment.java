package com.fennotra.news.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.model.VoxyProvider;

/**
 * The words of the lesson in the launching intent's "lesson_ids", each with its translation into
 * the native language; a tap gives the host the word's id.
 */
public class GenericWordListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final int WORDS_LOADER = 3;
	private SimpleCursorAdapter adapter;
	private OnWordSelectedListener wordSelectedListener;

	public interface OnWordSelectedListener {
		void onWordSelected(long id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.my_wordslist_row, null,
				new String[] {"wordstring", "translation_string"}, new int[] {R.id.wordString, R.id.translationString}, 0) {
			// The row is my words' row, whose Listen button nothing binds here: it goes, so that a touch opens the phrase.
			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				View row = super.newView(context, cursor, parent);
				row.findViewById(R.id.playButton).setVisibility(View.GONE);
				return row;
			}
		};
		setListAdapter(adapter);
		getLoaderManager().initLoader(WORDS_LOADER, null, this);
	}

	public void reInit() {
		getLoaderManager().restartLoader(WORDS_LOADER, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), VoxyProvider.WORDS_URI, new String[] {"_id", "wordstring", "translation_string"},
				"lesson_id = ? and translation_language = CAST(? AS INTEGER)", new String[] {
						String.valueOf(getActivity().getIntent().getStringExtra("lesson_ids")).trim(),
						AppController.instance.getNativeLanguage()}, "wordstring COLLATE NOCASE ASC");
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
		wordSelectedListener.onWordSelected(id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		wordSelectedListener = (OnWordSelectedListener) activity;
	}
}
