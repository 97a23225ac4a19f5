package com.fennotra.news.view.fragment;

import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.Button;
import android.widget.ProgressBar;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;

/**
 * Lists the words whose ids are in the passport's word ids, filtered by search text. Each row has
 * a play button, and all rows stream audio through one shared MediaPlayer.
 */
public class MyWordListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	    // This is the Adapter being used to display the list's data.
	    private SimpleCursorAdapter adapter;
	    private static final int TUTORIAL_LIST_LOADER = 1;
	    private MediaPlayer mediaPlayer;
	    private MediaPlayer.OnPreparedListener preparedlListener;
	    private String searchQuery = "";
	    /**
	     * -1 means no row has been played yet.
	     */
	    private int currentlyPlayingRow = -1;
	    public View.OnClickListener onClickListener;
		/**
		 * Spinner of the row whose audio is loading; the prepared and error listeners hide it.
		 */
		public View currentProgressView;
	   
	    @Override
	    public void onCreate(Bundle savedInstanceState){
	    	 super.onCreate(savedInstanceState);
	    	// set up the string adapter for formatting the cursor
	    	String[] from = new String[] { "translation_string", "wordstring", "audiourl"};
	    	int[] to = new int[] { R.id.translationString, R.id.wordString, R.id.playButton };
	    		
	    	// Create an empty adapter we will use to display the loaded data.
	        // We pass null for the cursor, then update it in onLoadFinished()
	        	    	
	        getLoaderManager().initLoader(TUTORIAL_LIST_LOADER, null, this); 
	        adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(),R.layout.my_wordslist_row, null,from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	        
	        // provide additional formatting help to the adapter
	        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){

				@Override
				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					boolean set = false;
					// The button's tag gets the audio url and the row's progress bar gets the
					// cursor position; onClick reads both back. Rows are recycled, so both tags
					// are rewritten on every bind.
					if(view instanceof Button){
						view.setTag(cursor.getString(columnIndex));
						View v = (View)view.getParent();
						View p = v.findViewById(R.id.progressBar1);
						p.setTag(Integer.toString(cursor.getPosition()));
						set = true;
						// set the click listener on this button, so we can handle mediaplayer events
						Button button = (Button)view;
						// All buttons share one listener; the row is told apart by the tags.
						button.setOnClickListener(onClickListener);
					} else if(view instanceof ProgressBar){
						view.setTag(Integer.toString(cursor.getPosition()));
					}
					return set;
				}
	        	
	        }); 
			setListAdapter(adapter);
			setRetainInstance(true);
			setupAudio();
	}
	        
	    // set up the mediaplayer
	        private void setupAudio(){
	        	preparedlListener = new MediaPlayer.OnPreparedListener(){
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Audio is ready: hide the spinner, then play.
					if(currentProgressView != null)currentProgressView.setVisibility(View.INVISIBLE);
					mp.start();
				}
	        	};
	        	mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnPreparedListener(preparedlListener);
				MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener(){

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						if(currentProgressView != null)currentProgressView.setVisibility(View.INVISIBLE);
						return false; // returning false will invoke the onCompleteListener
					}
					
				};
				mediaPlayer.setOnErrorListener(errorListener);
								
				onClickListener = new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						boolean errorPlaying = false;
	        			// The row index comes from the progress bar tag written during binding.
	        			int newRow = Integer.parseInt(((View)v.getParent()).findViewById(R.id.progressBar1).getTag().toString());
	        			// check if we are playing the same row as last time, and the mediaplayer isn't playing something
	        			if(currentlyPlayingRow == newRow && !mediaPlayer.isPlaying()){
							try { // sometimes, this will crash if you don't have a datasource set in the mediaplayer
								mediaPlayer.start();
							} catch (Exception e){
								errorPlaying = true;
							}
	        			} // end of pause / resume logic
	        			// A different row, or a failed resume, loads the url from scratch.
	        			if(currentlyPlayingRow != newRow || errorPlaying){  // meaning we're on a different row or something crashed
	        				try {						
	        					// hide old spinner
	        					if(currentProgressView != null)currentProgressView.setVisibility(View.INVISIBLE);					
	        					currentProgressView = ((View)v.getParent()).findViewById(R.id.progressBar1); // get the view we want
								if(currentProgressView != null){
									currentProgressView.setVisibility(View.VISIBLE);
								}
								currentlyPlayingRow = Integer.parseInt(currentProgressView.getTag().toString());
							} catch (Exception e) {
								Utility.voxyLog(e.toString());
							}							
							final String url = (String)v.getTag();
							// Stop and reset return the player to idle, the only state in which
							// setDataSource is allowed.
							if(mediaPlayer.isPlaying())mediaPlayer.stop();
							mediaPlayer.reset();
							try {                 
								mediaPlayer.setDataSource(url); 
								// prepareAsync returns at once; onPrepared later hides the spinner
								// and starts playback.
								mediaPlayer.prepareAsync();
							} catch (Exception e) {
								Utility.voxyLog(e.toString());
								// One retry after a reset. If that also fails, only the spinner is
								// hidden.
								mediaPlayer.reset();
								try {
									mediaPlayer.setDataSource(url); 
									mediaPlayer.prepareAsync();
								} catch (Exception e3) {
									currentProgressView.setVisibility(View.INVISIBLE);
								}   						
							}                                        
	        			}	        			
					}
				};
			}
	        

			@Override
			public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			   // Returns a new CursorLoader
		        // Now create and return a CursorLoader that will take care of
		        // creating a Cursor for the words in the content provider
		        String[] tutorialsProjection = new String[] {
		        		"_id",
		        		"translation_string", "wordstring", "audiourl"
		        	};
				// A collection prints as "[4, 9]", which becomes "(4, 9)" for the SQL "in" list.
				String words = AppController.getPassport().getWordIds().toString().replace("[","(").replace("]", ")");
				// check for 'null' search query
				if(searchQuery == null){
					searchQuery = "";
				}
		        // The search text is a bound argument wrapped in "%", so it matches anywhere in
		        // the word; empty text matches every word.
		        String selection = "_id in " + words + " and wordstring like ?";
		        // Starts the query
		        return new CursorLoader(
		        		getActivity(),
		        		VoxyProvider.WORDS_URI,
		        		tutorialsProjection,        		
		        		selection,                          
		        		new String[] { "%" + searchQuery + "%" }, // search pattern
		        		"wordstring ASC");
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

		    @Override
			public void onDestroyView(){
		    	// The fragment is retained, so drop the row view of the old activity.
		    	currentProgressView = null;
		    	super.onDestroyView();
			}

		    @Override
			public void onDestroy(){
		    	if(mediaPlayer != null){
		    		mediaPlayer.release();
		    		mediaPlayer = null;
		    	}
		    	super.onDestroy();
			}
	    
	    // filter the word list by the given text and reload it
	    public void setSearchQuery(String query){
	    		searchQuery = query;   		
	    		// The restart makes onCreateLoader run again with the new searchQuery.
	    		getLoaderManager().restartLoader(TUTORIAL_LIST_LOADER, null, this);
	    }
}
