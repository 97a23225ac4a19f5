/*
 * Shows one saved word as a card whose front and back faces flip in 3D, with a list holding a
 * lesson passage or image. The word row comes from the constructor or, after recreation through
 * the no-argument constructor, from the bundle saved in onSaveInstanceState. Element 0 is the
 * word, 1 goes to playAudio, 2 is the translation, 3 is the lesson _id the loader queries, 4 is a
 * fallback image URL, and 5 selects the list mode. The loader feeds the lesson row to the adapter,
 * whose binder trims the body to the sentence around the word.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.ImageLoader;
import com.fennotra.news.view.activity.FlashcardActivity;
import com.fennotra.news.view.adapter.WordAdapter;
import com.fennotra.news.view.custom.DisplayNextView;
import com.fennotra.news.view.custom.Flip3dAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlashCardFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>
{

	private static final int TUTORIAL_LIST_LOADER = 1;
	private SimpleCursorAdapter adapter;
	private String[] wordRow;
	int mNum;
	protected String lessonId;
	private View frontView;
	private View backView;
	/**
	 * Tracks which face shows. onCreateView reads it to hide the other face, and applyRotation
	 * reads it before each flip toggles it.
	 */
	private boolean isFirstImage = true   ;

	public FlashCardFragment(String[] values){wordRow = values;}

	public FlashCardFragment(){}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// From here on wordRow must be non-null with at least six elements, or the indexing below
		// throws.
		if (wordRow == null && savedInstanceState != null){
			wordRow = savedInstanceState.getStringArray("wordRow");
		}
		ArrayList<String> lids = new ArrayList<String>();
		lids.add(wordRow[3]);
		DataServiceHelper.getInstance().getLessonVersions(lids);
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		String[] uiBindFrom = { "body", "photo_url" };
		final ImageLoader imageloader = new ImageLoader();
		getLoaderManager().initLoader(TUTORIAL_LIST_LOADER, null, this);
		adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(), R.layout.flashcards_lessonrow, null, uiBindFrom, new int[]{ R.id.articleText,R.id.lessonImage }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex)
			{
				if (view instanceof ImageView)
				{
					String url = cursor.getString(columnIndex);
					// A null or empty photo URL falls back to wordRow[4].
					if (url==null || url.length()<1)url = wordRow[4];
					imageloader.download(url, (ImageView)view);
					return true;
				}else if (view.getId()==R.id.articleText){
					// The coloured bold tags already in the body are stripped, so only the
					// inserted <b> marks the word.
					StringBuffer fullTextbuffer=new StringBuffer(cursor.getString(columnIndex).replace("<b style='color:#ff7800;'>", "").replace("</b>", ""));
					try{
						// indexOf gives -1 when the text is absent, so the +1 turns a miss into 0
						// and a hit into the word's own index past its leading space. Values below
						// 1 then retry with " word." and finally a bare match. A bare miss leaves
						// -1, which makes the insert below throw, so the catch shows the whole
						// text.
						int lastIndex= fullTextbuffer.indexOf(" "+wordRow[0]+" ");
						lastIndex++;
						if (lastIndex<1){
							lastIndex= fullTextbuffer.indexOf(" "+wordRow[0]+".");
							lastIndex++;
						}
						if (lastIndex<1){
							lastIndex= fullTextbuffer.indexOf(wordRow[0]);
						}
						fullTextbuffer.insert(lastIndex+wordRow[0].length(), "</b>");
						fullTextbuffer.insert(lastIndex, "<b>");
						int finalIndex=fullTextbuffer.indexOf(".",lastIndex)+1;
						// no period after the word: show up to the end of the text
						if (finalIndex<1){
							finalIndex = fullTextbuffer.length();
						}
						// move the start to just after the last period before the word
						boolean endChar=true;
						int startIndex = 0;
						while (endChar){
							int dotIndex = fullTextbuffer.indexOf(".",startIndex);
							if (dotIndex >= 0 && dotIndex < lastIndex){
								startIndex = dotIndex+1;
							}else{
								endChar=false;
							}
						}
						((TextView) view).setText(Html.fromHtml(fullTextbuffer.substring(startIndex, finalIndex)));
					}catch(Exception E){
						Utility.voxyLog(E.toString());
						((TextView) view).setText(Html.fromHtml(fullTextbuffer.toString()));
					}
					return true;
				}
				return false;
			}
		});
		// A "-" in wordRow[5] swaps in a WordAdapter showing only wordRow[4]. The loader still
		// runs, but its cursor goes to the unused SimpleCursorAdapter.
		ArrayList<String> values = new ArrayList<String>();
		values.add(wordRow[4]);
		if (wordRow[5].contains("-")){
			setListAdapter(new WordAdapter(getActivity(), R.layout.flashcards_camerarow, R.id.dashboardRow_Title, values));
		}else{
			setListAdapter(adapter);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so the no-argument constructor path in onCreate can restore the row.
		outState.putStringArray("wordRow", wordRow);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.flashcards_cardcontainer, container, false);
		frontView=v.findViewById(R.id.flashfront);
		backView=v.findViewById(R.id.flashback);
		// isFirstImage lives as long as this instance, so a rebuilt view opens on the face last
		// flipped to.
		if (!isFirstImage) {
			frontView.setVisibility(View.GONE);
		} else {
			backView.setVisibility(View.GONE);
		}
		((TextView)v.findViewById(R.id.wordString)).setText(wordRow[0]);
		((TextView)v.findViewById(R.id.translation)).setText(wordRow[2]);
		Map<String,String> values = new HashMap<String,String>();
		values.put("word", wordRow[0]);
		((FlashcardActivity) getActivity()).localyticsSession.tagEvent("View_Saved_Word", values);
		View.OnClickListener playClickListener = new View.OnClickListener(){
			public void onClick(View v)
			{
				Map<String,String> values = new HashMap<String,String>();
				values.put("word", wordRow[0]);
				((FlashcardActivity) getActivity()).localyticsSession.tagEvent("Play_Saved_Word", values);
				((FlashcardActivity) getActivity()).playAudio(wordRow[1]);
			}
		};
		View.OnClickListener viewFlip = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The rotation direction follows the current face, and applyRotation reads
				// isFirstImage before the toggle below, so the flag must flip only after the call.
				if (isFirstImage)
				{
					applyRotation(0, 90);
				}
				else
				{
					applyRotation(0, -90);
				}
				isFirstImage = !isFirstImage;
			}
		};
		if (wordRow[5].contains("-")){
			v.findViewById(R.id.flipCardbackButton).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.flipCardButton).setVisibility(View.INVISIBLE);
		}else{
			v.findViewById(R.id.lessonImage).setOnClickListener(viewFlip);
			v.findViewById(R.id.flipCardButton).setOnClickListener(viewFlip);
			v.findViewById(R.id.flipCardbackButton).setOnClickListener(viewFlip);
		}
		v.findViewById(R.id.playButton).setOnClickListener(playClickListener);
		return v;
	}

	private void applyRotation(float start, float end) {
		// Find the center of image
		final float centerX = frontView.getWidth() / 2.0f;
		final float centerY = frontView.getHeight() / 2.0f;
		
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// DisplayNextView receives the pre-toggle flag along with both faces.
		rotation.setAnimationListener(new DisplayNextView(isFirstImage, frontView, backView));
		
		if (isFirstImage) {
			frontView.startAnimation(rotation);
		} else {
			backView.startAnimation(rotation);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		String[] projection = { "_id", "body", "photo_url" };
		// wordRow[3] is concatenated into the selection as a raw value, so the cursor holds the
		// rows whose _id equals it.
		String selection = "_id" + " = " + wordRow[3];
		CursorLoader cursorLoader = new CursorLoader(getActivity().getApplicationContext(), VoxyProvider.LESSONS_URI, projection, selection, null, null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data){adapter.swapCursor(data);}

	@Override
	public void onLoaderReset(Loader<Cursor> loader){adapter.swapCursor(null);}
}
