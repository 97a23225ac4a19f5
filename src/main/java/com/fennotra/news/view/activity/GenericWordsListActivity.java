/*
 * Hosts GenericWordListFragment and opens WordActivity for the word picked in it. The title comes
 * from the SCREEN_TITLE extra when it is present. onResume has the fragment reInit so the list
 * reflects words added or removed while the user was away.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.GenericWordListFragment;

public class GenericWordsListActivity extends ActionBarFragmentActivity 
implements GenericWordListFragment.OnWordSelectedListener {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String screen_title;
		setContentView(R.layout.generic_words_list_fragment);

		screen_title = getIntent().getStringExtra("SCREEN_TITLE");
		if(screen_title != null){
			setTitle(screen_title);
		}
	}

	@Override
	public void onWordSelected(long id) {

		Intent i = new Intent(AppController.getAppContext(), WordActivity.class);
		// The row id is sent as a String under "_id", so the receiving screen must read it as a
		// string extra.
		i.putExtra("_id", Long.toString(id));

		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// words may have been added/removed - re-build
		((GenericWordListFragment)getSupportFragmentManager().findFragmentById(R.id.words_list_fragment)).reInit();
	}
}
