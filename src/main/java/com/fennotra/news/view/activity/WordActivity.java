package com.fennotra.news.view.activity;

import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.Passport;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.actionbar.ActionBarActivity;

import java.io.IOException;

/**
 * One word with its translation into the native language and its definition: the word row "_id",
 * or the "wordstring" tapped in a lesson (looked up on the server when not stored yet). Listen plays
 * its audio; Save adds it to my words.
 */
public class WordActivity extends ActionBarActivity {
	private String wordId;
	private String audioUrl;
	private final MediaPlayer player = new MediaPlayer();
	private final ContentObserver wordsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			// The lookup has answered: a word still not stored is one the server does not know.
			if (!showWord()) ((TextView) findViewById(R.id.translationString)).setText(R.string.wordUnknown);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word);
		if (getIntent().getStringExtra("title") != null) {
			setTitle(getIntent().getStringExtra("title"));
		}
		getContentResolver().registerContentObserver(VoxyProvider.WORDS_URI, false, wordsObserver);
		if (!showWord() && getIntent().getStringExtra("wordstring") != null) {
			DataServiceHelper.getInstance().getWord(getIntent().getStringExtra("wordstring"));
		}
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(wordsObserver);
		player.release();
		super.onDestroy();
	}

	/** Shows the word once it is stored; false while it is not. */
	private boolean showWord() {
		String[] projection = {"_id", "wordstring", "translation_string", "definition", "audiourl"};
		Cursor cursor = getIntent().hasExtra("_id")
				? getContentResolver().query(VoxyProvider.WORDS_URI, projection, "_id = ?", new String[] {getIntent().getStringExtra("_id")}, null)
				: getContentResolver().query(VoxyProvider.WORDS_URI, projection, "wordstring = ? COLLATE NOCASE and translation_language = CAST(? AS INTEGER)",
						new String[] {String.valueOf(getIntent().getStringExtra("wordstring")), AppController.instance.getNativeLanguage()}, null);
		try {
			if (!cursor.moveToFirst()) {
				((TextView) findViewById(R.id.wordString)).setText(getIntent().getStringExtra("wordstring"));
				((TextView) findViewById(R.id.translationString)).setText(R.string.lookingUpWord);
				updateSaveButton();
				findViewById(R.id.playButton).setEnabled(false);
				return false;
			}
			wordId = cursor.getString(0);
			((TextView) findViewById(R.id.wordString)).setText(cursor.getString(1));
			((TextView) findViewById(R.id.translationString)).setText(cursor.getString(2));
			((TextView) findViewById(R.id.definition)).setText(cursor.getString(3));
			audioUrl = cursor.getString(4);
			updateSaveButton();
			findViewById(R.id.playButton).setEnabled(audioUrl != null && !audioUrl.isEmpty());
			return true;
		} finally {
			cursor.close();
		}
	}

	private void updateSaveButton() {
		Button save = (Button) findViewById(R.id.saveWordButton);
		boolean saved = AppController.getPassport().getWordIds().contains(wordId);
		save.setEnabled(wordId != null && !saved);
		save.setText(saved ? R.string.wordSaved : R.string.saveWord);
	}

	/** Plays the word's audio, as the Listen buttons of my words do. */
	public void onListen(View v) {
		player.reset();
		try {
			player.setDataSource(audioUrl);
			player.setOnPreparedListener(MediaPlayer::start);
			player.prepareAsync();
		} catch (IOException e) {
			Utility.showShortToast("Failed to load audio");
		}
	}

	public void onSaveWord(View v) {
		Passport passport = AppController.getPassport();
		passport.getWordIds().add(wordId);
		passport.setNumber_words_saved(passport.getWordIds().size());
		passport.persistPassport();
		localyticsSession.tagEvent("Save_Word");
		updateSaveButton();
	}
}
