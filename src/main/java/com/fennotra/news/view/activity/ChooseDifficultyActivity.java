/*
 * Offers a choice between downloading the lesson's easier version and opening the requested lesson
 * directly. onCreate looks up the easy_id of the lesson whose _id came in the intent. The
 * intermediate button sets difficulty "1", registers a broadcast receiver and requests that easy
 * lesson, and the receiver opens it once a matching INTENT_REFRESH_LESSON broadcast arrives. The
 * other button sets difficulty "3" and starts LessonLoadingActivity at once. Both paths blank the
 * profile last name locally and on the server before opening.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.CacheManager;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Prompts upon starting a lesson if they would like to review easy content.
 * If they choose to review the easier material, we download it for them.
 * Otherwise the lesson is opened directly.
 * 
 */
public class ChooseDifficultyActivity extends AbstractVoxyActivity {

	/**
	 * easy_id from the lessons provider; stays null when no row matches, including a missing _id
	 * extra, which queries _id = -1.
	 */
	private Integer easyId;
	/**
	 * Created once and reused; registered in setupReceiver and unregistered in onStop.
	 */
	private BroadcastReceiver lessonReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosedifficulty);
		String[] projection = new String[] {"easy_id"};
		String selection = "_id = " + getIntent().getLongExtra("_id", -1);
		TextView text = (TextView) findViewById(R.id.howWouldYouLike);
		Typeface font = Typeface.createFromAsset(AppController.getAppContext().getAssets(), "neutrabolditalic.otf");
		text.setTypeface(font);
		Cursor cursor = getContentResolver().query(VoxyProvider.LESSONS_URI, projection, selection, null, null);
		if (cursor.moveToFirst())
			easyId = cursor.getInt(0);
		cursor.close();
	}

	public void onDifficultyClick(final View v) {
		CacheManager.getInstance().setVisited();
		if (v.getId() == R.id.intermediateButton) {
			// A disabled button marks a pending download; onStart relies on this to re-register
			// the receiver after onStop.
			v.setEnabled(false);
			findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
			AppController.setDifficulty("1");
			ArrayList<String> listIds = new ArrayList<String>();
			// Registered before the request so the completion broadcast can reach it.
			setupReceiver();
			listIds.add(easyId.toString());

			// the receiver opens the lesson once it has been downloaded
			DataServiceHelper.getInstance().getLessonVersions(listIds);

			AppController.changedDiff = true;
		} else {

			long id = getIntent().getLongExtra("_id", -1);
			String category = getIntent().getStringExtra("CATEGORY");
			AppController.setDifficulty("3");
			AppController.changedDiff = true;

			ArrayList<BasicNameValuePair> bnv = new ArrayList<BasicNameValuePair>();
			bnv.add(new BasicNameValuePair("profile_last_name", ""));
			DataServiceHelper.getInstance().updateUser(bnv);
			AppController.getProfile().last_name = "";
			CacheManager.getInstance().cacheProfile();
			Intent i = new Intent(this.getApplicationContext(), LessonLoadingActivity.class);
			i.putExtra("_id", id);
			i.putExtra("CATEGORY", category);
			i.putExtra("Lesson_Cat_ID", getIntent().getIntExtra("Lesson_Cat_ID", 0));
			// True for premium users, otherwise true only when Lesson_Cat_ID is 0 or absent; a
			// non-premium user with category 5 gets false.
			i.putExtra("PAYWALL", AppController.getIsPremium() ? true : getIntent().getIntExtra("Lesson_Cat_ID", 0) == 0 ? true : false);
			startActivity(i);
		}
	}

	private void setupReceiver() {
		if (lessonReceiver == null) {
			lessonReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Broadcasts for other lessons are ignored; the ID extra is compared with
					// easyId as strings. The easy lesson opens without Lesson_Cat_ID or PAYWALL
					// extras.
					if (intent.getStringExtra("ID").equals(easyId.toString())) {
						findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
						ArrayList<BasicNameValuePair> bnv = new ArrayList<BasicNameValuePair>();
						bnv.add(new BasicNameValuePair("profile_last_name", ""));
						DataServiceHelper.getInstance().updateUser(bnv);
						AppController.getProfile().last_name = "";
						CacheManager.getInstance().cacheProfile();
						Intent i = new Intent(getApplicationContext(), LessonLoadingActivity.class);
						String category = getIntent().getStringExtra("CATEGORY");
						i.putExtra("_id", Long.parseLong(easyId.toString()));
						i.putExtra("CATEGORY", category);
						startActivity(i);
					}
				}
			};
		}

		IntentFilter intentFilter = new IntentFilter("INTENT_REFRESH_LESSON");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		registerReceiver(lessonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A disabled intermediate button means a download is still awaited.
		if (lessonReceiver != null && !findViewById(R.id.intermediateButton).isEnabled()) {
			setupReceiver();
		}
	}

	@Override
	protected void onPause() {
		findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		try {
			// Throws when lessonReceiver is null or not registered, as when the intermediate
			// button was never pressed; the exception is only logged.
			unregisterReceiver(lessonReceiver);
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}

		super.onStop();
	}
}
