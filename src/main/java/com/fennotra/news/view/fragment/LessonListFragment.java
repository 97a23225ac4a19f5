package com.fennotra.news.view.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.DateTimeUtils;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lists lessons newest first, optionally filtered by the category in the launching intent. Taps go
 * to the host activity through OnLessonSelectedListener.
 */
public class LessonListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>{
	 // This is the Adapter being used to display the list's data.
    private SimpleCursorAdapter adapter;
    private static final int TUTORIAL_LIST_LOADER = 1;
    
    private OnLessonSelectedListener lessonSelectedListener;
    
    public interface OnLessonSelectedListener {
        public void onLessonSelected(long id);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	  super.onCreate(savedInstanceState);    
    	
		// set up the string adapter for formatting the cursor
    	String[] from = new String[] { "title", "photo_url", "date_published", "intro"};
    	int[] to = new int[] { R.id.toptext, R.id.icon, R.id.date, R.id.titleTrans };
    	final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
    	
    	final ImageLoader downloader = new ImageLoader();
    	
    	// Create an empty adapter we will use to display the loaded data.
        // We pass null for the cursor, then update it in onLoadFinished()
        getLoaderManager().initLoader(TUTORIAL_LIST_LOADER, null, this);
        // The cursor starts null and arrives in onLoadFinished.
        adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(),R.layout.lesson_row, null,from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    	
        // provide additional formatting help to the adapter
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){

			@Override
			public boolean setViewValue(View view, Cursor data,
					int columnIndex) {
				boolean set = false;

				
				// Returning true marks the view as bound here; title and intro fall back to the
				// adapter's default text binding.
				if (view.getId() == R.id.icon) {
					downloader.download(data.getString(columnIndex),
							(ImageView) view);
					set = true;
				} else if (view.getId() == R.id.date) {
					Date dateFromSql;
					try {
						// If parsing fails, the date text is cleared and the view still
						// counts as bound.
						dateFromSql = format1.parse(data.getString(columnIndex));
						((TextView) view).setText(DateTimeUtils.getInstance().getTimeDiffString(dateFromSql.getTime()));
					} catch (Exception e) {
						((TextView) view).setText("");
						Utility.voxyLog(e.toString());
					}
					set = true;
				}
				return set;
			}
        	
        });
        	
		setListAdapter(adapter);
		setRetainInstance(true);
		}

	/**
	 * Rebuilds the query, re-reading the intent category and the profile difficulty.
	 */
	public void reInit() {
		getLoaderManager().restartLoader(TUTORIAL_LIST_LOADER, null, this);
        
	}
	
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	       // Returns a new CursorLoader
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the lessons in the content provider
        String[] articleProjection = new String[] {
        		"_id",
        		"title",
        		"photo_url",
        		"date_published",
        		"intro" };
        String[] selectionArguments = new String[1]; // filled in, but not passed to the loader
        boolean doFiltering = false;
        Integer lessonCatGlob = null; // save this here, because we will need to read it for the filter
        // get the category to filter on
        String orderBy = "date_published";
        if(getActivity().getIntent().getExtras() != null){
        	// getInt returns 0 when "Lesson_Cat_ID" is absent, which selects headlines.
        	int launchVal = getActivity().getIntent().getExtras().getInt("Lesson_Cat_ID");
        	// Values outside 0-5 leave lessonCatGlob null, so no filter applies.
        	switch (launchVal) {
            case 0 : // headlines
        		lessonCatGlob = Vars.ELessonCategory.HEADLINENEWS.getVal();
                break;
            case 1 : // Business
            	lessonCatGlob = Vars.ELessonCategory.Business.getVal();
                break;
            case 2 : // Science and Tech
            	lessonCatGlob = Vars.ELessonCategory.ScienceAndTech.getVal();
                break;
            case 3 : // Entertainment
            	lessonCatGlob = Vars.ELessonCategory.EntertainmentArtsAndCulture.getVal();
                break;
            case 4 : // Health
            	lessonCatGlob = Vars.ELessonCategory.Health.getVal();
                break;
            case 5 : // Sports
            	lessonCatGlob = Vars.ELessonCategory.Sports.getVal();
                break;
        	}        	
        	// update filter
        	if(lessonCatGlob != null && lessonCatGlob.compareTo(0) > 0){
        		  selectionArguments[0] = lessonCatGlob.toString();
        		  doFiltering = true;
        	}
        }
        orderBy += " desc";
        		// create the loader
        CursorLoader tutCursorLoader = new CursorLoader(
        		getActivity(),
        		VoxyProvider.LESSONS_URI,
        		articleProjection,        		
        		null,                          
        		null,         
        		orderBy);
        //update the loader if we need to filter
        if(doFiltering){
        	// The filtered query is built by concatenating the category and the profile difficulty
        	// into the selection. The unfiltered list shows every difficulty.
        	tutCursorLoader = new CursorLoader(
            		getActivity(),
            		VoxyProvider.LESSONS_URI,
            		articleProjection,        		
            		"cat_id=" + lessonCatGlob.toString() + " and diff_id = " + AppController.getProfile().difficulty_id,                          
            		null,         
            		orderBy);
        }
        return tutCursorLoader;

	}

	  @Override
	    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
	        // Swap the new cursor in.  (The framework will take care of closing the
	        // old cursor once we return.)
	        adapter.swapCursor(data);
	    }

	    @Override
	    public void onLoaderReset(Loader<Cursor> loader) {
	        // This is called when the last Cursor provided to onLoadFinished()
	        // above is about to be closed.  We need to make sure we are no
	        // longer using it.
	        adapter.swapCursor(null);
	    }
	    
	    // Inflate the layout for this fragment
	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	    	return inflater.inflate(R.layout.customfragment, container, false);
		}

		
	// handles the job of what happens when a user taps on a lesson row
	    @Override
	    public void onListItemClick(ListView l, View v, int position, long id) {
	    	// id is the row's "_id", which the projection must keep for the adapter.
	    	lessonSelectedListener.onLessonSelected(id);
	    }	
	    
	    @Override
	    public void onAttach(Activity activity) {
	    	super.onAttach(activity);
	    	try {
	    		// A host that does not implement the interface fails here at attach, not later on
	    		// the first tap.
	    		lessonSelectedListener = (OnLessonSelectedListener) activity;
	    	} catch (ClassCastException e) {
	    		throw new ClassCastException(activity.toString() + " must implement OnLessonSelectedListener");
	    	}
	    }
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {  	    
	    	super.onActivityCreated(savedInstanceState);
	    	// set list choice mode
	    	ListView listView = getListView();
	    	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    }
}
