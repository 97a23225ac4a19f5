package com.fennotra.news.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.activity.GoogleTranslateActivity;

public class PhrasebookListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    private static final int TUTORIAL_LIST_LOADER = 0x01;
    private OnCategorySelectedListener categorySelectedListener;
    private SimpleCursorAdapter adapter;

    @Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

    	//Load the xml resource for this fragment
        View view = layoutInflater.inflate(R.layout.customfragment,container, false);

        return view;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//The UI string fields to be used
        String[] UIBindFrom = {"title","_id"};
        //Initialise the loader
        getLoaderManager().initLoader(TUTORIAL_LIST_LOADER, null, this);
        
        //Create the SimpleCursorAdapter to load fragment
        adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(),
                R.layout.simple_list_item_1, null, UIBindFrom, new int[]
                { R.id.text1,R.id.rowIcon}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        //Add a view binder to allow the images to be loaded
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){

            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

                boolean resourceSet = false;
                if(view instanceof ImageView){

                    //Get the category id
                    int catId = cursor.getInt(0);
                    int resourceId = 0;

                    //Set the valueID to set the appropriate resources for the Image
                    switch (catId) {
                    // Ids 1–6 and 7–12 share the same six icons in the same order.
                    case 1: case 7:
                        resourceId = R.drawable.education;
                        break;
                    case 2: case 8:
                        resourceId = R.drawable.foodanddrink;
                        break;
                    case 3: case 9:
                        resourceId = R.drawable.travel;
                        break;
                    case 4: case 10:
                        resourceId = R.drawable.healthandbeauty;
                        break;
                    case 5: case 11:
                        resourceId = R.drawable.goodsandservices;
                        break;
                    case 6: case 12:
                        resourceId = R.drawable.translateicon;
                        break;
                    default:
                        break;
                    }

                    // Only ids 1 to 12 pick an icon; any other id leaves resourceId at 0.
                    Drawable res = getResources().getDrawable(resourceId);
                    ImageView iv = (ImageView)view;
                    iv.setImageDrawable(res);
                    
                    resourceSet = true;
                }

                // Returning false for the text view lets the adapter bind the title itself.
                return resourceSet;
            }
            
        });
        //Set the list adapter of the fragment
        setListAdapter(adapter);
        // A retained fragment keeps its adapter across configuration changes, and onCreate does
        // not run again.
        setRetainInstance(true);
	}

    /**
     * The selection reads the native language only when the loader is created, so call this after
     * it changes.
     */
    public void reInit(){
        getLoaderManager().restartLoader(TUTORIAL_LIST_LOADER, null, this);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        
        /* Only project (select) the ID and title fields */
        String[] projection = new String[] {   
                "_id",
                "title"}; 

        /* Only select rows for the user's native language */
        String selection = "language_id" + " = " + AppController.instance.getNativeLanguage();

        /* Specify the sort order. (asc, desc) */
        String sortOrder = "_id" + " asc";

        CursorLoader cursorLoader = new CursorLoader(getActivity(), 
                VoxyProvider.LIFELESSONSCAT_URI, projection, selection, null, sortOrder);
        
        return cursorLoader;
    }

    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    	// swapCursor does not close the old cursor; the loader owns it.
    	adapter.swapCursor(cursor);
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        // Drop the cursor before the loader closes it.
        adapter.swapCursor(null);
    }
    
    public void onListItemClick(ListView l, View v, int position, long id) {
    	// The sixth row always opens the translate screen, whatever the cursor holds there; every
    	// other row passes its _id and title to the listener.
    	if(position == 5){
    		startActivity(new Intent( AppController.getAppContext(), GoogleTranslateActivity.class ));
    	}else if (adapter != null && adapter.getCursor() != null) {

            //Move the cursor to the appropriate position
            adapter.getCursor().moveToPosition(position);

            //Get Category and call on select
            categorySelectedListener.onCategorySelected(id, adapter.getCursor().getString(1));
        }
    }
    
    //Fragment attached to Activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onListItemClick relies on this listener being set here.
        try {
            //Set the local variable categorySelectedListener to the activity
            categorySelectedListener = (OnCategorySelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLessonSelectedListener");
        }
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Single choice mode keeps the picked row checked.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /** 
     * This Container Activity must implement this interface in order
     * to receive events from this fragment
     *
     */
    public interface OnCategorySelectedListener {
        public void onCategorySelected(long id, String title);
    }

}
