/*
 * Shows the user's saved words, runs word searches and plays word audio. handleIntent handles both
 * the launch intent and later intents. A search with data opens that word directly; a search query
 * is passed to the list fragment. Otherwise the database is checked for any of the passport's word
 * ids, and either the list or an empty "add words" screen is shown. setupList builds the list
 * layout together with a single MediaPlayer that all play buttons share.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.MyWordListFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * List all words the user has accumulated.
 */

public class MyWordsListActivity extends ActionBarFragmentActivity {

    private MediaPlayer mediaPlayer;

    /**
     * Starts playback once prepareAsync finishes, so clicks never block the UI while audio loads.
     */
    private MediaPlayer.OnPreparedListener preparedlListener;
    /**
     * Public so play buttons can be wired to it; each button must carry its audio URL as its tag.
     */
    public View.OnClickListener onClickListener;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent(), false);
        setTitle(getResources().getString(R.string.mywords));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here so the player does not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the new search.
        setIntent(intent);
        handleIntent(intent, true);
    }

    private void setupList() {
        setContentView(R.layout.my_words_list_fragment);

        preparedlListener = new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                mp.start();

            }
        };

        // Releases any player from an earlier setupList call before making a new one, so only one
        // player is ever held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(preparedlListener);

        MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mp, int what, int extra) {

                Utility.showShortToast("Failed to load audio");
                // Returning false tells MediaPlayer the error was not handled here.
                return false;
            }
        };

        mediaPlayer.setOnErrorListener(errorListener);

        onClickListener = new Button.OnClickListener() {
            public void onClick(View v) {
                Button playButton = (Button) v;
                String audioUrl = (String) playButton.getTag();
                // Reset returns the shared player to idle, so a new URL can be set while another
                // clip is loading or playing.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    // Bad URLs or player state errors are only printed; no toast is shown in these
                    // cases.
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void handleIntent(Intent intent, boolean isCurrentActivity) {
        // A search with a data string is treated as a chosen suggestion: the data string becomes
        // the word "_id" and this screen closes.
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            if (intent.getDataString() != null) {
                Intent i = new Intent(this.getApplicationContext(), WordActivity.class);
                i.putExtra("_id", intent.getDataString());
                startActivity(i);
                finish();
            } else {
                String query = intent.getStringExtra("query");

                MyWordListFragment frag = (MyWordListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.words_list_fragment);

                // A search can arrive before the list layout exists, for example from the empty
                // screen, so the layout is built first.
                if (frag == null) {
                    // if not set up then set it up
                    setupList();
                    frag = (MyWordListFragment) getSupportFragmentManager().findFragmentById(
                            R.id.words_list_fragment);
                }
                if (frag != null) {
                    // Sets the new query and drops the old cursor, leaving the fragment to load
                    // results for the query.
                    frag.setSearchQuery(query);
                    ((SimpleCursorAdapter) frag.getListAdapter()).changeCursor(null);
                }

            }
        } else {
            // Turns the id list into an SQL IN clause. For example, [3, 7] becomes "(3, 7)", and
            // the selection becomes "_id in (3, 7)".
            String words = AppController.getPassport().getWordIds().toString();
            words = words.replace("[", "(");
            words = words.replace("]", ")");
            String[] projection = new String[] { "_id" };
            String selection = "_id" + " in " + words;
            Cursor cursor = getContentResolver().query(VoxyProvider.WORDS_URI, projection, selection,
                    null, null);
            // Only whether at least one row exists matters; the cursor is closed on both branches.
            if (cursor.moveToFirst()) {
                cursor.close();

                setupList();
            } else {

                // With no matching words, shows the add-words prompt and applies the
                // neutrabolditalic font to its header and stories link.
                setContentView(R.layout.add_words);

                ((TextView) findViewById(R.id.noWordsHeader)).setTypeface(Typeface
                        .createFromAsset(AppController.getAppContext().getAssets(),
                                "neutrabolditalic.otf"));
                ((TextView) findViewById(R.id.viewStories)).setTypeface(Typeface.createFromAsset(
                        AppController.getAppContext().getAssets(), "neutrabolditalic.otf"));
                cursor.close();
            }

        }
    }

    public void onLessonsClick(View v) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("previous screen", getScreenName());
        // Tags a "More_Articles" event with the current screen, then replaces this screen with the
        // category list.
        localyticsSession.tagEvent("More_Articles", values);
        Intent i = new Intent(this.getApplicationContext(), LessonCatListActivity.class);
        startActivity(i);
        finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Premium users get no purchase item.
        if (AppController.getIsPremium()) {
            menu.removeItem(R.id.purchase);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
        case R.id.help: {
            localyticsSession.tagEvent("Help_Button");
            // Stays "0" if the package lookup fails.
            String strVersionName = "0";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                strVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // The help email body is the localized text, a run of blank lines, then one
            // comma-separated line: model, manufacturer, brand, SDK level, username and app
            // version.
            final StringBuilder emailBody = new StringBuilder(getResources().getString(
                    R.string.helpemailbody)).append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n")
                    .append(Build.MODEL).append(",").append(Build.MANUFACTURER).append(",")
                    .append(Build.BRAND).append(",").append(Build.VERSION.SDK_INT).append(",")
                    .append(AppController.getCurrentUsername()).append(",").append(strVersionName);
            sendEmail("android@support.example", getResources().getString(R.string.help), emailBody
                    .toString(), getResources().getString(R.string.help));
            break;
        }
        case R.id.searchAction:
            onSearchRequested();
            break;
        case R.id.purchase: {
            Intent intent = new Intent(this, UpgradeActivity.class);
            intent.putExtra("previous screen", getScreenName());
            startActivity(intent);
        }
            break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }

        return handled;
    }

}
