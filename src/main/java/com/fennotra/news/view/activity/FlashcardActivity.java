/*
 * Shows the user's saved words as a swipeable deck of flash cards in random order. When no word
 * ids are stored, onCreate shows a placeholder layout and stops. Otherwise it queries the words
 * provider for those ids and hands the open cursor to MyAdapter, which builds one
 * FlashCardFragment per row. One MediaPlayer, prepared asynchronously, plays the audio asked for
 * through playAudio and is released in onDestroy together with the cursor. Each time the adapter
 * builds a card, swiping is blocked for 300 ms through the static pager and delayPaging.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.custom.VoxyViewPager;
import com.fennotra.news.view.fragment.FlashCardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlashcardActivity extends ActionBarFragmentActivity {

	/**
	 * Static so that delayPaging, which is static and called from the static adapter, can reach
	 * it. It holds whichever pager the latest onCreate found.
	 */
	static VoxyViewPager mPager;
	MyAdapter mAdapter;

	/**
	 * Replaced by a new Handler on every delayPaging call.
	 */
	private static Handler mHandler;
	/**
	 * Row count as text for the "X of Y" counter. It is set only when the query returns rows.
	 */
	private String size;

	// most recent screen the pager is set to
	private int currentItem = 0;

	// mediaplayer for audio
	private MediaPlayer mediaPlayer;

	// The "X of Y" text
	private TextView pageCounter;
	
	/**
	 * Owned by the activity: MyAdapter reads rows from it and onDestroy closes it.
	 */
	private Cursor cursor;
	private BroadcastReceiver dataUpdateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.testYourselfTitle));

		ArrayList<String> wordIds = AppController.getPassport().getWordIds();

		// With no saved words, the add_words layout replaces the deck and the method returns
		// before the pager, cursor or player are created.
		if (wordIds == null || wordIds.size() < 1) {
			setContentView(R.layout.add_words);
			TextView noWords = (TextView) findViewById(R.id.noWordsHeader);
			noWords.setTypeface(Typeface.createFromAsset(AppController
					.getAppContext().getAssets(), "neutrabolditalic.otf"));
			
			TextView viewStories = (TextView) findViewById(R.id.viewStories);
			viewStories.setTypeface(Typeface.createFromAsset(AppController
					.getAppContext().getAssets(), "neutrabolditalic.otf"));

			return;
		}

		setContentView(R.layout.flashcards);
		
		// construct list of word ids
		String idString = wordIds.toString();
		// ArrayList.toString gives "[4, 9]" and swapping the brackets gives "(4, 9)", so the
		// selection reads "_id in (4, 9)". The ids go into the SQL text as they are.
		idString = idString.replace("[", "(");
		idString = idString.replace("]", ")");
		
		// UI
		pageCounter = (TextView) findViewById(R.id.pageCount);

		// query database for the words
		String[] projection = new String[] { "wordstring", "audiourl",
				"translation_string", "lesson_id", "imageurl", "_id" };
		String selection = "_id in " + idString;

		// The RANDOM() sort order reshuffles the deck each time the activity is created.
		cursor = getContentResolver().query(VoxyProvider.WORDS_URI, 
				projection, selection, null, "RANDOM()");

		//set page count
		if (cursor != null && cursor.getCount() > 0) {
			size = Integer.toString(cursor.getCount());
			pageCounter.setText("1 of " + size);
		} else {
			// With no rows, both step buttons are hidden.
			findViewById(R.id.goto_last).setVisibility(View.GONE);
			findViewById(R.id.goto_first).setVisibility(View.GONE);
		}

		// The adapter reads rows straight from this cursor, so it must stay open while cards are
		// built; it is closed in onDestroy.
		mAdapter = new MyAdapter(getSupportFragmentManager(), wordIds, cursor);
		mPager = (VoxyViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// starts playback once the audio is prepared
		MediaPlayer.OnPreparedListener opl = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		};

		// A single player is reused for every card; playAudio resets it before each new clip.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(opl);

		MediaPlayer.OnErrorListener oel = new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Utility.showShortToast("Failed to load audio");
				return false;
			}
		};
		mediaPlayer.setOnErrorListener(oel);

		// The hardware volume keys control the music stream, the same stream the player uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The counter follows onPageScrolled, not onPageSelected, so it changes while a
				// drag is still in progress. Position is 0-based, hence the +1.
				currentItem = position;
				pageCounter.setText((position + 1) + " of " + size);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		mPager.setOnPageChangeListener(listener);

		findViewById(R.id.goto_first).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps are ignored while delayPaging has paging switched off. ViewPager
						// clamps the target, so stepping back from the first card stays on it.
						if (mPager.isPagingEnabled()) {
							mPager.setCurrentItem(currentItem - 1);

						}
					}
				});

		findViewById(R.id.goto_last).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPager.isPagingEnabled()) {
							mPager.setCurrentItem(currentItem + 1);
						}
					}
				});
	}

	/**
	 * Releases the player and closes the cursor. mediaPlayer is nulled so a repeated call skips
	 * release.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// clear up mediaplayer
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// close cursor
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// close data receiver
		try {
			// Any exception from unregistering is only logged, so onStop always completes.
			unregisterReceiver(dataUpdateReceiver);
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
	}

	// plays audio for a given url
	public void playAudio(String url) {
		try {
			// reset returns the player to idle, which is what allows setDataSource even while a
			// clip is playing. prepareAsync returns at once, and the prepared listener starts
			// playback. Later load errors reach the error listener's toast.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
	}

	public void enablePager(boolean enabled) {
		mPager.setPagingEnabled(enabled);
	}

	/**
	 * Switches swiping off, then posts a re-enable 300 ms later. When calls overlap, the first
	 * posted runnable turns paging back on 300 ms after the first call.
	 */
	public static void delayPaging() {
		mPager.setPagingEnabled(false);

		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPager.setPagingEnabled(true);
			}
		}, 300);
	}

	/**
	 * Tags a "More_Articles" event that records the current screen name, opens the category list,
	 * and finishes so that Back does not return to the deck.
	 */
	public void onLessonsClick(View v) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("previous screen", getScreenName());
		this.localyticsSession.tagEvent("More_Articles", values);

		Intent i = new Intent(getApplicationContext(),
				LessonCatListActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Page count equals the cursor's row count; the wordIds argument is not kept. currentItem
	 * records the last position built, which can be a neighbour being preloaded rather than the
	 * card on screen.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {

		public int currentItem = 0;
		Cursor wordsCursor;

		public MyAdapter(FragmentManager fm, ArrayList<String> wordIds,
				Cursor cursor) {
			super(fm);
			wordsCursor = cursor;
		}

		@Override
		public int getCount() {
			return wordsCursor.getCount();
		}

		@Override
		public Fragment getItem(int position) {

			currentItem = position;
			
			Fragment fc = null;

			// Returns no fragment once the cursor is closed, after onDestroy.
			if (wordsCursor.isClosed()) {
				return fc;
			} else {

				// Every newly built card blocks swiping for 300 ms.
				delayPaging();

				// Pager positions map directly to cursor rows. Columns are read in projection
				// order, with _id converted to text last.
				wordsCursor.moveToPosition(position);
				String[] values = { wordsCursor.getString(0),
						wordsCursor.getString(1), wordsCursor.getString(2),
						wordsCursor.getString(3), wordsCursor.getString(4),
						Integer.toString(wordsCursor.getInt(5)) };

				fc = new FlashCardFragment(values);
				return fc;
			}
		}

		@Override
		public void startUpdate(View container) {
			super.startUpdate(container);
		}
	}
}
