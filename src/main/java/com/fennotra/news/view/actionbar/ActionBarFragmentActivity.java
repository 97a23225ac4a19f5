/*
 * Base activity that plugs one ActionBarHelper into the fragment-activity lifecycle, keeps the
 * app's chosen locale applied, reports screens and events to a Localytics session, and handles a
 * shared options menu. The session is created and opened in onCreate, reopened in onResume, and
 * closed and uploaded in onPause, so it exists only after onCreate has run. Menu inflation, menu
 * creation, title changes and post-create are passed to the helper. onOptionsItemSelected turns
 * the shared menu ids into activity launches, email intents or logout, and hands unknown ids to
 * the superclass.
 */
package com.fennotra.news.view.actionbar;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.apps.analytics.easytracking.TrackedFragmentActivity;
import com.localytics.android.LocalyticsSession;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.activity.AboutVoxyActivity;
import com.fennotra.news.view.activity.DashboardActivity;
import com.fennotra.news.view.activity.EvangelicalActivity;
import com.fennotra.news.view.activity.LoginActivity;
import com.fennotra.news.view.activity.PreferencesActivity;
import com.fennotra.news.view.activity.PremiumSmsActivity;
import com.fennotra.news.view.activity.RegisterActivity;
import com.fennotra.news.view.activity.ReviewActivity;
import com.fennotra.news.view.activity.UpgradeActivity;
import com.fennotra.news.view.activity.VoxyDotComActivity;

import java.util.Locale;

/**
 * A {@link FragmentActivity} which emulates some of the functionality provided
 * by Honeycomb's {@link android.app.Activity Activity} class, such as the
 * ability to manage a visible ActionBar.
 */
public abstract class ActionBarFragmentActivity extends TrackedFragmentActivity {

	/**
	 * Null until onCreate assigns it, and onResume, onPause and several menu cases dereference it.
	 */
	public LocalyticsSession localyticsSession;
	/**
	 * Built during field initialization, before onCreate runs, with this activity; the lifecycle
	 * and menu hooks below delegate to this single helper.
	 */
	final ActionBarHelper mActionBarHelper = ActionBarHelper.createInstance(this);

	protected ActionBarHelper getActionBarHelper() {
		return mActionBarHelper;
	}

	/**
	 * Returns a {@link MenuInflater} with this context.
	 */
	@Override
	public MenuInflater getMenuInflater() {

		// The helper gets the platform inflater and returns the one to use, so base_menu inflated
		// in onCreateOptionsMenu also goes through the helper.
		return mActionBarHelper.getMenuInflater(super.getMenuInflater());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Replaces the locale the system reports with the app's chosen one before the superclass
		// sees it, so a device language change does not switch this screen's language; a null app
		// locale is passed on as null.
		newConfig.locale = AppController.instance.locale;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Reapplies the app locale only when its language differs from the current resources'
		// language, e.g. an app locale of es while resources are in en; only language codes are
		// compared, so a change of country alone is ignored. A subclass that sets its content
		// after super.onCreate gets resources in the updated locale.
		if (AppController.instance.locale != null
				&& !AppController.instance.locale.getLanguage().equals(
						getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(AppController.instance.locale);
			Configuration config = new Configuration();
			config.locale = AppController.instance.locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
		mActionBarHelper.onCreate(savedInstanceState);
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				AppController.getLocalyticsKey());
		localyticsSession.open(); // open the session
		// The screen name comes from getScreenName, so a subclass can override it to report a
		// different name.
		localyticsSession.tagScreen(getScreenName()); // track screen
		// flow of the customer

		localyticsSession.upload(); // upload any data to the Localytics servers

	}

	protected String getScreenName() {

		// Keeps the text after the last dot of the class name and removes every occurrence of
		// Activity, e.g. com.fennotra.news.view.activity.AboutVoxyActivity gives AboutVoxy.
		int index = this.getClass().getName().lastIndexOf(".");
		return this.getClass().getName().substring(index + 1)
				.replace("Activity", "");
	}

	/**
	 * Should be called if this {@link Activity} has a visible action bar.
	 * 
	 */
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
		mActionBarHelper.onPostCreate(savedInstanceState);
	}

	/**
	 * Passes the menu creation call to the {@link ActionBarHelper} and
	 * combines its result with this {@link Activity}'s result.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates base_menu only into an empty menu, so a subclass that fills the menu before
		// calling super keeps its own items and gets no base items.
		if (menu != null && menu.size() < 1)
			this.getMenuInflater().inflate(R.menu.base_menu, menu);

		// Starts false and ORs in both results, so the menu is shown if either the helper or the
		// superclass returns true.
		boolean retValue = false;
		retValue |= mActionBarHelper.onCreateOptionsMenu(menu);
		retValue |= super.onCreateOptionsMenu(menu);

		return retValue;
	}

	/**
	 * Action bar helper code that is run when
	 * {@link Activity#onTitleChanged(CharSequence, int)} is run.
	 */
	protected void onTitleChanged(CharSequence title, int color) {

		mActionBarHelper.onTitleChanged(title, color);
		super.onTitleChanged(title, color);

	}

	/**
	 * The menu item with id 1234567 acts as back navigation. Otherwise, it
	 * performs the normal dispatch.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean handled;
		if (item.getItemId() == 1234567) {
			onBackPressed();
			handled = true;
		} else {
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}

	@Override
	protected void onResume() {

		super.onResume();
		localyticsSession.open();
		// Each resume asks the helper to remove the buy item, then runs the same language check as
		// onCreate.
		getActionBarHelper().removeBuyItem();
		if (AppController.instance.locale != null
				&& !AppController.instance.locale.getLanguage().equals(
						getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(AppController.instance.locale);
			Configuration config = new Configuration();
			config.locale = AppController.instance.locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	protected void onPause() {

		// Closes and uploads before super.onPause; the same session object is reopened in
		// onResume.
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}

	protected boolean sendEmail(String address, String subject, String text,
			String chooser) {

		// Stays true whenever the chooser starts, which does not mean an email was sent; only an
		// ActivityNotFoundException makes it false.
		boolean emailSent = true;
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { address });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		// This later call replaces text/plain, so the chooser is built for message/rfc822
		// handlers.
		emailIntent.setType("message/rfc822");

		try {
			startActivity(Intent.createChooser(emailIntent, chooser));
		} catch (android.content.ActivityNotFoundException e) {
			emailSent = false;
		}
		return emailSent;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every id handled below returns true; only unknown ids take the superclass result.
		boolean bRetVal = true;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.settings:
			intent = new Intent(this.getApplicationContext(), PreferencesActivity.class);
			// Clears activities above an existing settings screen and finishes this one, so going
			// back from settings does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.review:
			localyticsSession.tagEvent("review_menuitem_clicked");
			intent = new Intent(getApplicationContext(), ReviewActivity.class);
			startActivity(intent);

			break;
		case R.id.about:
			intent = new Intent(getApplicationContext(), AboutVoxyActivity.class);
			startActivity(intent);
			break;
		case R.id.help:
			localyticsSession.tagEvent("Help_Button");
			// Stays "0" if the package lookup throws; otherwise it becomes the installed
			// versionName.
			String version = "0";
			try {
				PackageInfo pinfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				version = pinfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// The body is the help text, sixteen newline characters, then one comma-separated
			// line: model, manufacturer, brand, SDK level, current username, app version.
			String helpWithDeviceInfo = getResources().getString(
					R.string.helpemailbody)
					+ "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n"
					+ android.os.Build.MODEL
					+ ","
					+ android.os.Build.MANUFACTURER
					+ ","
					+ android.os.Build.BRAND
					+ ","
					+ android.os.Build.VERSION.SDK_INT
					+ ","
					+ AppController.getCurrentUsername() + "," + version;

			sendEmail("help@company.example", getResources().getString(
					R.string.help), helpWithDeviceInfo,
					getResources().getString(R.string.help));
			break;
		case R.id.sendToFriend:

			// An empty address gives a one-element recipient array holding an empty string, so the
			// user picks the recipient.
			sendEmail("",
					getResources().getString(R.string.sendToFriendSubject),
					getResources().getString(R.string.sendToFriendBody),
					getResources().getString(R.string.sendToFriend));
			break;
		case R.id.home:
			Intent dash = new Intent(AppController.getAppContext(), DashboardActivity.class);
			dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dash);
			break;
		case R.id.voxydotcom:
			localyticsSession.tagEvent("fennotra.com");
			intent = new Intent(getApplicationContext(), VoxyDotComActivity.class);
			startActivity(intent);
			break;
		case R.id.evangelist:
			intent = new Intent(getApplicationContext(), EvangelicalActivity.class);
			startActivity(intent);
			break;
		case R.id.logout:
			localyticsSession.tagEvent("Logout");
			// Logs out and clears the cached Facebook data, then opens login with CLEAR_TOP and
			// finishes this activity so it leaves the back stack.
			AppController.logout();
			CacheManager.getInstance().clearFacebookCache();

			Intent logoutIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(logoutIntent);
			finish();
			break;
		case R.id.register:
			localyticsSession.tagEvent("Register_Button");

			intent = new Intent(getApplicationContext(), RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			localyticsSession.tagEvent("Login_Button");
			intent = new Intent(this.getApplicationContext(),LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.purchase: {
			Intent openPremium = new Intent(this, UpgradeActivity.class);
			// When the cache reports isPSMS, PremiumSmsActivity replaces UpgradeActivity; either
			// way the screen name travels under the "previous screen" key.
			if (CacheManager.getInstance().isPSMS())
				openPremium = new Intent(this, PremiumSmsActivity.class);

			openPremium.putExtra("previous screen", getScreenName());
			startActivity(openPremium);
		}
			break;
		default:
			bRetVal = super.onOptionsItemSelected(item);
		}
		return bRetVal;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs before each display of the menu, so the purchase item disappears once the user is
		// premium, even though the menu was created earlier.
		if (AppController.getIsPremium()) {
			menu.removeItem(R.id.purchase);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies the same language check as onCreate each time a started activity returns a
		// result.
		if (AppController.instance.locale != null
				&& !AppController.instance.locale.getLanguage().equals(
						getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(AppController.instance.locale);
			Configuration config = new Configuration();
			config.locale = AppController.instance.locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}
}
