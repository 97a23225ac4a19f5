/*
 * Shows one article in LessonFragment, either open or behind a paywall, depending on the PAYWALL
 * extra. onCreate loads the article named by the "_id" extra unless the saved state marks this as
 * a re-creation. When PAYWALL is false, it builds the paywall: a category header, an icon, and a
 * sentence listing the other categories. A receiver for "INTENT_REFRESH_LESSON" is registered in
 * onResume and removed in onPause. The resize-text menu item, which is removed while the paywall
 * shows, tells the fragment to update its web view.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.LessonFragment;

public class LessonActivity extends ActionBarFragmentActivity {

	private BroadcastReceiver dataUpdateReceiver;
	/**
	 * Set through setStoryTitle and passed on to UpgradeActivity.
	 */
	private String storyTitle;
	
	// set from the saved state when the activity is re-created,
	// so the content is not loaded again
	private boolean dontLoad = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson_fragment);
		// If the CATEGORY extra gives no title, the top-headline string is used instead.
		setTitle(getIntent().getStringExtra("CATEGORY"));
	
		if(getTitle() == null || getTitle().equals("")){
			setTitle(getResources().getString(R.string.topHeadline));
		}

		// Is -1 when the extra is absent, and is passed to updateContent as it is.
		long articleId = getIntent().getLongExtra("_id", -1);
		
		LessonFragment viewer = (LessonFragment) getSupportFragmentManager().findFragmentById(R.id.lesson_fragment);
		if(savedInstanceState != null){
			dontLoad = savedInstanceState.getBoolean("dontLoadWebview");
		}
		// onSaveInstanceState always stores true, so any re-created instance skips reloading the
		// content.
		if(!dontLoad){
			viewer.updateContent(articleId);
		}
		
		// The extra defaults to true, so an intent without it shows the article with the paywall
		// and overlay hidden. False shows the paywall and disables the quiz button.
		if(getIntent().getBooleanExtra("PAYWALL", true)){
			findViewById(R.id.paywallLayout).setVisibility(View.GONE);
			findViewById(R.id.lessonOverlay).setVisibility(View.GONE);
		} else {
			setupPaywall();
			findViewById(R.id.startQuizButton).setEnabled(false);
		}
	}

	public void onUpgrade(View v){
		Intent i = new Intent(this, UpgradeActivity.class);
		i.putExtra("previous screen", getScreenName());
		i.putExtra("Story title", storyTitle);
		startActivity(i);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("dontLoadWebview", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, which already used the same bundle to decide whether to load.
		if(savedInstanceState != null){
			dontLoad = savedInstanceState.getBoolean("dontLoadWebview");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * The headers start at category 1 (index categoryId - 1); headlines (0), whose icon the switch
	 * below picks, are headed by the screen's title.
	 */
	private void setupPaywall() {

		/**
		 * Setup the paywall fragment if necessary
		 */
		TextView paydescription2 = (TextView) findViewById(R.id.paydescription2);
		paydescription2.setText(getTitle());
		
		//Disable article buttons
		findViewById(R.id.lessonLayout).setEnabled(false);

		// Defaults to 0, the headlines case below.
		int categoryId = getIntent().getIntExtra("Lesson_Cat_ID", 0);
		
		TextView headerText = (TextView) (findViewById(R.id.headerText));
		headerText.setText(categoryId > 0 ? getResources().getStringArray(
				R.array.paywallLessonHeaders)[categoryId - 1] : getTitle());
			
		int drawable = 0;
		
		// set the category header image
		switch(categoryId){
		case 0:
			drawable = R.drawable.paywallheadlines;
			break;
		case 1:
			drawable = R.drawable.paywallbusiness;
			break;
		case 2:
			drawable = R.drawable.paywalltechnology;
			break;
		case 3:
			drawable = R.drawable.paywallentertainment;
			break;
		case 4:
			drawable = R.drawable.paywallhealth;
			break;
		case 5:
			drawable = R.drawable.paywallsports;
			break;
		}
		
		((ImageView) (findViewById(R.id.paywallCategoryIcon)))
		.setImageDrawable(getResources().getDrawable(drawable));
		
		/*
		 * Create third description - other story types
		 */
		String[] categoryArray = getResources().getStringArray(
				R.array.lesson_categories);
		// Blanks the current category and entry 0, so that only the other categories are named.
		// For example, with categoryId 2, entries 0 and 2 are skipped and the rest are appended in
		// lower case, each followed by ", ".
		categoryArray[categoryId] = null;
		categoryArray[0] = null;

		StringBuffer descString = new StringBuffer(getResources().getString(
				R.string.paywallDescription3) + " ");
		for (String category : categoryArray) {
			if (category != null && category.length() > 0) {
				descString.append(category.toLowerCase());
				descString.append(", ");
			}
		}
		// Drops the trailing ", " and then replaces the last remaining ", " with " and ". For
		// example, "x, y, z, " becomes "x, y and z". This needs at least two names left so that a
		// separator exists.
		int comaStart = descString.lastIndexOf(", ");
		descString.delete(comaStart, descString.length());
		comaStart = descString.lastIndexOf(", ");
		descString.replace(comaStart, comaStart + 2, " "
				+ getResources().getString(R.string.and) + " ");
		
		TextView descriptionView3 = (TextView) (findViewById(R.id.paydescription3));
		descriptionView3.setText(descString);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.article_menu, menu);
		
		// Behind the paywall the resize item is removed.
		if(!getIntent().getBooleanExtra("PAYWALL", true)){
			menu.removeItem(R.id.resizetext);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	/* Create a receiver and filter for update intent */
	private void setupDataUpdateReceiver() {

		// Reuses the same receiver object across resumes; its onReceive does nothing.
		if(dataUpdateReceiver == null){
		dataUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

			}
		};
		}
		// register receiver that handles update data intent
		IntentFilter intentFilter = new IntentFilter("INTENT_REFRESH_LESSON");
		// RECEIVER_NOT_EXPORTED accepts broadcasts only from this app.
		registerReceiver(dataUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	// register receiver when view is focused
	@Override
	public void onResume() {
		super.onResume();

		setupDataUpdateReceiver();
	}
	
	// unregister receiver when view is not visible - important!
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver is registered only while the
		// screen is in the foreground.
		if(dataUpdateReceiver != null){
		unregisterReceiver(dataUpdateReceiver);
		}
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// resizetext is handled here and reported as handled; all other ids go to super.
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.resizetext:
			LessonFragment frag = (LessonFragment)getSupportFragmentManager().findFragmentById(R.id.lesson_fragment);
			frag.updateWebView();
			handled = true;
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.resizetext:
	        	LessonFragment frag = (LessonFragment)getSupportFragmentManager().findFragmentById(R.id.lesson_fragment);
				frag.updateWebView();
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	public void setStoryTitle(String title){
		storyTitle = title;
	}
	
	public String getLessonTitle(){
		return storyTitle;
	}
}
