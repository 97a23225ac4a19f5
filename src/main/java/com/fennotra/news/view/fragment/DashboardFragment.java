/*
 * Lists lessons of category HEADLINENEWS from VoxyProvider's lesson table through a cursor loader,
 * binding titles as text and photo URLs as downloaded images. onCreate starts the loader and
 * builds the adapter with no cursor. onLoadFinished and onLoaderReset then swap the loader's
 * cursor in and out. The retained instance keeps the adapter across configuration changes.
 */
package com.fennotra.news.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennotra.news.R;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.ImageLoader;

public class DashboardFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
	private static final int TUTORIAL_LIST_LOADER = 1;
	private SimpleCursorAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String[] uiBindFrom = { "title", "photo_url" };
		getLoaderManager().initLoader(TUTORIAL_LIST_LOADER, null, this);
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter reload when the provider's
		// data changes.
		adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(), R.layout.lesson_row, null, uiBindFrom, new int[]{ R.id.toptext, R.id.icon, R.id.date }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){

			// Image views get their URL passed to a new ImageLoader for download. Returning false
			// for any other view leaves SimpleCursorAdapter's default binding, which sets the
			// column value as text.
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex)
			{
				if (view instanceof ImageView)
				{
					ImageLoader imageloader = new ImageLoader();
					imageloader.download(cursor.getString(columnIndex), (ImageView)view);
					return true;
				}
				return false;
			}
		});
		setListAdapter(adapter);
		setRetainInstance(true);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		String[] projection = { "_id", "title", "photo_url" };
		// The sort string carries " limit 1" after the column. Where the provider appends it to
		// the SQL as the ORDER BY clause, at most one row comes back: the one with the lowest _id.
		String sortOrder = "_id"+" limit 1";
		CursorLoader cursorLoader = new CursorLoader(getActivity(), VoxyProvider.LESSONS_URI, projection, "cat_id" + "=" + Vars.ELessonCategory.HEADLINENEWS.getVal(), null, sortOrder);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,Cursor data){adapter.swapCursor(data);}

	@Override
	public void onLoaderReset(Loader<Cursor> cursor){adapter.swapCursor(null);}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.customfragment, container, false);
		return view;
	}

}
