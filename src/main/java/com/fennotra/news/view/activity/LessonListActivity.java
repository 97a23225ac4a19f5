/*
 * Shows the lesson list for one category and drives lesson loading through the action-bar refresh
 * indicator. The category position arrives as the "Lesson_Cat_ID" extra and is read separately by
 * onCreate, startLessonRequest and setupPaywall. Two broadcast receivers are registered in
 * onPostCreate and onResume and unregistered in onPause; both turn the refresh indicator off. For
 * non-premium users, any category other than 0 gets a paywall panel and lesson taps go straight to
 * LessonActivity. Premium users, or category 0, go through difficulty selection or the loading
 * screen instead.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.LessonListFragment;

import java.util.HashMap;
import java.util.Map;

public class LessonListActivity extends ActionBarFragmentActivity implements
        LessonListFragment.OnLessonSelectedListener {
    private BroadcastReceiver dataUpdateReceiver;
    private BroadcastReceiver commFailureReceiver;
    /**
     * Guards against registering the receivers twice, since both onPostCreate and onResume call
     * setupDataUpdateReceiver; onPause clears it.
     */
    private boolean receiversRegistered;
    /**
     * Service category value from the last startLessonRequest; null before the first request or
     * when the position is outside 0..5.
     */
    private Integer lessonCategory;
    /**
     * False after a state restore, so onResume does not send the lesson request again.
     */
    private boolean loadLessons = true;
    /**
     * Position in the lesson_categories array; 0 is the free category that never shows the
     * paywall.
     */
    private int catId;

    /**
     * Returns null until startLessonRequest has run at least once.
     */
    public Integer getLessonCategory() {
        return lessonCategory;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_list_fragment);
        // Defaults to 0, the free category, when the extra is missing.
        this.catId = getIntent().getIntExtra("Lesson_Cat_ID", 0);
        // The title also acts as the request key: startLessonRequest passes it to getLessons, and
        // the data update receiver matches broadcasts against it.
        setTitle(getResources().getStringArray(R.array.lesson_categories)[this.catId]);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onSaveInstanceState always stores true, so any restored state sets loadLessons to false.
        if (savedInstanceState != null)
            loadLessons = !savedInstanceState.getBoolean("loadlessons");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("loadlessons", true);
        super.onSaveInstanceState(outState);
    }

    public void onUpgrade(View v) {
        Intent intent = new Intent(this, UpgradeActivity.class);
        // Passes the current screen name so the upgrade screen receives it as "previous screen".
        intent.putExtra("previous screen", getScreenName());
        startActivity(intent);
    }

    private void setupPaywall() {
        ((TextView) findViewById(R.id.paydescription2)).setText(getTitle());

        // Only called when catId is not 0, so catId - 1 stays at 0 or above for the
        // paywallLessonHeaders lookup; for example, catId 3 reads header index 2.
        int catId = getIntent().getIntExtra("Lesson_Cat_ID", 0);
        ((TextView) findViewById(R.id.headerText)).setText(getResources().getStringArray(
                R.array.paywallLessonHeaders)[catId - 1]);
        // Picks the category icon; positions 0 to 5 each map to their own paywall drawable.
        int resId = 0;
        switch (catId) {
        case 0:
            resId = R.drawable.paywallheadlines;
            break;
        case 1:
            resId = R.drawable.paywallbusiness;
            break;
        case 2:
            resId = R.drawable.paywalltechnology;
            break;
        case 3:
            resId = R.drawable.paywallentertainment;
            break;
        case 4:
            resId = R.drawable.paywallhealth;
            break;
        case 5:
            resId = R.drawable.paywallsports;
            break;
        }

        ((ImageView) findViewById(R.id.paywallCategoryIcon)).setImageDrawable(getResources()
                .getDrawable(resId));

        String[] categories = getResources().getStringArray(R.array.lesson_categories);
        // Blanks out the current category so the description lists only the other categories.
        categories[catId] = null;

        // Build "<description> a, b, c and d" from the remaining categories
        StringBuffer descriptionThree = new StringBuffer(getResources().getString(
                R.string.paywallDescription3)
                + " ");
        for (String catString : categories) {
            if (catString != null && catString.length() > 0)
                descriptionThree = descriptionThree.append(catString.toLowerCase()).append(", ");
        }

        // Trims the trailing separator. With remaining items a, b and c, the text "desc a, b, c, "
        // becomes "desc a, b, c".
        int idx = descriptionThree.lastIndexOf(", ");
        descriptionThree = descriptionThree.delete(idx, descriptionThree.length());
        // Replaces the last remaining ", " with the localized "and", so "desc a, b, c" becomes
        // "desc a, b and c".
        idx = descriptionThree.lastIndexOf(", ");
        descriptionThree = descriptionThree.replace(idx, idx + 2,
                " " + getResources().getString(R.string.and) + " ");
        ((TextView) findViewById(R.id.paydescription3)).setText(descriptionThree);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPostCreate(android.os.Bundle)
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registers the receivers once the activity is fully created; the flag makes the call in
        // onResume a no-op.
        setupDataUpdateReceiver();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_list_menu, menu);
        final boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }

    protected void onRestart() {
        super.onRestart();
    };

    /**
     * The receivers are created once and registered unless already registered. onPause
     * unregisters them.
     */
    private void setupDataUpdateReceiver() {
        if (receiversRegistered)
            return;
        if (dataUpdateReceiver == null)
            dataUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a refresh broadcast whose "ID" extra equals this screen's title stops
                    // the indicator, so broadcasts meant for other categories are ignored.
                    if (intent.getStringExtra("ID").equals(getTitle().toString())) {
                        try {

                            getActionBarHelper().setRefreshActionItemState(false);
                        } catch (Exception e) {
                            Utility.voxyLog(e.toString());

                        }
                    }
                }
            };
        final IntentFilter intentFilter = new IntentFilter("INTENT_REFRESH_LESSON");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(dataUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        if (commFailureReceiver == null)
            commFailureReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // A communication failure stops the indicator no matter which request
                        // failed, then shows the connection-lost toast.
                        getActionBarHelper().setRefreshActionItemState(false);
                        Utility.showShortToast(context.getResources().getString(
                                R.string.connection_lost));
                    } catch (Exception e) {
                        Utility.voxyLog(e.toString());

                    }
                }
            };
        final IntentFilter commFailureintentFilter = new IntentFilter("BROADCAST_COMM_FAIL");
        registerReceiver(commFailureReceiver, commFailureintentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Set only after both registrations, so onPause knows both receivers need unregistering.
        receiversRegistered = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests lessons on every resume unless the state was just restored.
        if (loadLessons)
            startLessonRequest();
        setupDataUpdateReceiver();

        // Non-premium users on any category except 0 see the paywall; everyone else has the
        // paywall view hidden.
        if (!AppController.getIsPremium() && catId != 0) {
            setupPaywall();
        } else {
            findViewById(R.id.paywall).setVisibility(View.GONE);
        }

        // When the app-wide changedDiff flag is set, the list fragment is reinitialized.
        if (AppController.changedDiff) {
            ((LessonListFragment) getSupportFragmentManager().findFragmentById(
                    R.id.lesson_list_fragment)).reInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before unregistering, so the next onResume registers again even if unregistering
        // throws.
        receiversRegistered = false;
        try {
            // Unregister when pause to avoid updating canceled activity
            // We don't process the UI anyway so no need to continue
            // listening
            getActionBarHelper().setRefreshActionItemState(false);
            // The receivers are unregistered while paused, so no broadcast reaches them until
            // onResume registers them again.
            this.unregisterReceiver(dataUpdateReceiver);
            this.unregisterReceiver(commFailureReceiver);
        } catch (Exception e) {
            Utility.voxyLog(e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
        case R.id.menu_refresh:
            // Turns the indicator on for 1000 ms and shows a toast; this handler sends no request
            // itself.
            Toast.makeText(this, "Fake refreshing...", Toast.LENGTH_SHORT).show();
            getActionBarHelper().setRefreshActionItemState(true);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActionBarHelper().setRefreshActionItemState(false);
                }
            }, 1000);
            returnValue = super.onOptionsItemSelected(item);
            break;

        default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }

        return returnValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onMenuItemSelected(int, android.view.MenuItem)
     */
    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
        case R.id.menu_refresh:
            // Refresh sends a real lesson request and reports the item as handled without calling
            // super.
            startLessonRequest();
            handled = true;
            break;
        default:
            handled = super.onMenuItemSelected(featureId, item);
            break;
        }

        return handled;
    }

    /**
     * Shows the refresh progress and requests the lessons of the current
     * category; the progress is hidden again by the data update receiver.
     */
    private void startLessonRequest() {

        // The indicator turns on before the extras check, so it stays on until a matching
        // broadcast, a failure broadcast or onPause clears it.
        getActionBarHelper().setRefreshActionItemState(true);
        if (getIntent().getExtras() != null) {

            int cat = getIntent().getExtras().getInt("Lesson_Cat_ID");
            Integer cat_id = new Integer(cat);
            lessonCategory = null;
            // Maps list positions 0 to 5 to service category values; any other position leaves
            // lessonCategory null, and null is still passed to getLessons.
            switch (cat_id) {
            case 0:
                lessonCategory = Vars.ELessonCategory.HEADLINENEWS.getVal();
                break;
            case 1:
                lessonCategory = Vars.ELessonCategory.Business.getVal();
                break;
            case 2:
                lessonCategory = Vars.ELessonCategory.ScienceAndTech.getVal();
                break;
            case 3:
                lessonCategory = Vars.ELessonCategory.EntertainmentArtsAndCulture.getVal();
                break;
            case 4:
                lessonCategory = Vars.ELessonCategory.Health.getVal();
                break;
            case 5:
                lessonCategory = Vars.ELessonCategory.Sports.getVal();
                break;
            }

            // The title is passed as the last argument; the data update receiver compares incoming
            // broadcasts against this same string.
            DataServiceHelper.getInstance().getLessons(lessonCategory, 8,
                    getTitle().toString());

        }

    }

    /**
     * Callback from {@link LessonListFragment} when a Lesson is selected.
     */
    @Override
    public void onLessonSelected(long id) {
        // Taps made behind the paywall are tagged as a "Store_Paywall" event with the lesson id.
        if (!AppController.getIsPremium() && catId != 0) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("lesson_id", Long.toString(id));
            localyticsSession.tagEvent("Store_Paywall", values);
        }
        Intent i;
        // Users with open access go to ChooseDifficultyActivity when the profile's last_name holds
        // the marker value, and to LessonLoadingActivity otherwise. Paywalled users go to
        // LessonActivity; for example, non-premium with catId 2 goes there with PAYWALL false.
        if (AppController.getProfile().last_name.equals("no_difficulty_set_hack") && (AppController.getIsPremium() || catId == 0)) {
            i = new Intent(this.getApplicationContext(), ChooseDifficultyActivity.class);
        } else if (AppController.getIsPremium() || catId == 0) {
            i = new Intent(this.getApplicationContext(), LessonLoadingActivity.class);
        } else {
            i = new Intent(this.getApplicationContext(), LessonActivity.class);
        }
        i.putExtra("Lesson_Cat_ID", catId);
        // PAYWALL is true when the user has full access, meaning premium or category 0, not when
        // the paywall is shown.
        i.putExtra("PAYWALL", AppController.getIsPremium() || catId == 0);
        i.putExtra("_id", id);
        i.putExtra("CATEGORY", getTitle());
        startActivity(i);
    }
    
    @Override
    public View onCreateView (final String name,
            final Context context,
            final AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
    
    @Override
    public void onAttachFragment (Fragment fragment) {
        super.onAttachFragment(fragment);
    }
}
