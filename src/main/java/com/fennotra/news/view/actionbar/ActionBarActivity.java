/*
 * Base activity for the app's screens, combining action bar support, analytics and a shared
 * options menu. Lifecycle callbacks forward to the action bar helper and keep the app's chosen
 * locale applied. They also open, tag and upload a LocalyticsSession, closing it in onPause. The
 * options menu inflates a common menu unless the screen is a purchase screen, routes each item to
 * an activity, an email chooser or logout, and hides the purchase item for premium users.
 */
package com.fennotra.news.view.actionbar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.localytics.android.LocalyticsSession;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.activity.AboutVoxyActivity;
import com.fennotra.news.view.activity.CameraPurchaseActivity;
import com.fennotra.news.view.activity.DashboardActivity;
import com.fennotra.news.view.activity.EvangelicalActivity;
import com.fennotra.news.view.activity.LoginActivity;
import com.fennotra.news.view.activity.PreferencesActivity;
import com.fennotra.news.view.activity.PremiumSmsActivity;
import com.fennotra.news.view.activity.RegisterActivity;
import com.fennotra.news.view.activity.UpgradeActivity;
import com.fennotra.news.view.activity.VoxyDotComActivity;

import java.util.Locale;

public abstract class ActionBarActivity extends TrackedActivity {
	/**
	 * Built at construction with this activity, before onCreate runs; the menu, title and
	 * lifecycle hooks below delegate to it.
	 */
	final ActionBarHelper	mActionBarHelper	= ActionBarHelper.createInstance(this);

	protected LocalyticsSession localyticsSession;

	protected ActionBarHelper getActionBarHelper() {
		return mActionBarHelper;
	}

	/**
	 * Returns a {@link MenuInflater} for use when inflating menus, as provided
	 * by the action bar helper.
	 * 
	 * @return A MenuInflater with which to inflate menus.
	 */
	@Override
	public MenuInflater getMenuInflater() {
		// Menus inflated anywhere in subclasses go through the helper's wrapper around the
		// platform inflater.
		return mActionBarHelper.getMenuInflater(super.getMenuInflater());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the app has a chosen locale whose language differs from the current resources, the
		// default locale and the resource configuration are switched before the helper sets up the
		// screen, so strings load in that language.
		if (AppController.instance.locale != null &&
				!AppController.instance.locale.getLanguage().equals(
						getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(AppController.instance.locale);
			Configuration config = new Configuration();
			config.locale = AppController.instance.locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}

		mActionBarHelper.onCreate(savedInstanceState);

		// Subclasses can tag their own events on this session; it is closed in onPause and
		// reopened in onResume.
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), AppController.getLocalyticsKey());

		localyticsSession.open(); // open the session
		// The screen tag comes from getScreenName, so a subclass that overrides it changes the
		// name recorded in analytics.
		localyticsSession.tagScreen(getScreenName());
		// Upload the tag data
		// without starting a new
		// session.

		localyticsSession.upload();
	}

	protected String getScreenName() {
		// Strips the package and every occurrence of "Activity":
		// com.fennotra.news.view.activity.DashboardActivity gives DashboardActivity, then
		// Dashboard.
		int index = this.getClass().getName().lastIndexOf(".");
		return this.getClass().getName().substring(index + 1).replace("Activity", "");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Keep the app's chosen locale across configuration changes.
		newConfig.locale = AppController.instance.locale;
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onPause() {
		// The session is closed first and then uploaded, so each pause ends the session opened in
		// onCreate or onResume.
		localyticsSession.close(); // close the session
		localyticsSession.upload(); // upload the data to
									// localytics.com
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBarHelper().removeBuyItem();

		localyticsSession.open(); // open the session

		// The same locale check as in onCreate runs on every resume, so the resources follow the
		// chosen locale whenever it differs from the current one.
		if (AppController.instance.locale != null &&
				!AppController.instance.locale.getLanguage().equals(
						getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(AppController.instance.locale);
			Configuration config = new Configuration();
			config.locale = AppController.instance.locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mActionBarHelper.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shared menu is inflated only into an empty menu and never on UpgradeActivity,
		// PremiumSmsActivity or CameraPurchaseActivity; a subclass that filled the menu first
		// keeps only its own items.
		if (menu != null && menu.size() < 1 && !(this instanceof UpgradeActivity)
				&& !(this instanceof PremiumSmsActivity) && !(this instanceof CameraPurchaseActivity)) {
			getMenuInflater().inflate(R.menu.base_menu, menu);
		}

		boolean retValue = false;
		// Both the helper and the superclass are always called, and the menu is shown if either
		// one returns true.
		retValue |= mActionBarHelper.onCreateOptionsMenu(menu);
		retValue |= super.onCreateOptionsMenu(menu);
		return retValue;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		mActionBarHelper.onTitleChanged(title, color);
		super.onTitleChanged(title, color);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result;
		// An item with id 1234567 triggers onBackPressed instead of normal dispatch; every other
		// item goes to the superclass.
		if (item.getItemId() == 1234567) {
			onBackPressed();
			result = true;
		} else {
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

	protected boolean sendEmail(String toEmail, String subject, String body, String title) {
		boolean retValue = true;
		// need this to prompts email client only

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { toEmail });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, body);

		// This type replaces the text/plain set above, since an intent holds a single type.
		i.setType("message/rfc822");

		try {
			// If no app can handle the intent, the method returns false instead of throwing.
			startActivity(Intent.createChooser(i, title));
		} catch (ActivityNotFoundException ex) {
			retValue = false;
		}
		return retValue;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.register:
			localyticsSession.tagEvent("Register_Button");
			startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
			break;
		case R.id.help:
			localyticsSession.tagEvent("Help_Button");
			// Stays "0" if the package lookup fails.
			String version = "0";
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Blank lines separate the help text from a comma-separated line of device model,
			// manufacturer, brand, SDK level, username and app version.
			String body = getResources().getString(R.string.helpemailbody) +
					"\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n" +
					Build.MODEL + "," + Build.MANUFACTURER + "," + Build.BRAND + "," +
					Build.VERSION.SDK_INT + "," +
					AppController.getCurrentUsername() + "," + version;
			sendEmail("support@app.example", getResources().getString(R.string.help),
					body, getResources().getString(R.string.sendEmail));
			break;
		case R.id.home:
			Intent dash = new Intent(AppController.getAppContext(), DashboardActivity.class);
			dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dash);

			break;
		case R.id.settings:
			Intent i = new Intent(getApplicationContext(), PreferencesActivity.class);
			startActivity(i);

			break;
		case R.id.purchase:
			Intent intent = new Intent(this, UpgradeActivity.class);

			// PremiumSmsActivity replaces UpgradeActivity when the cache reports PSMS; in either
			// case the current screen name is passed in the extra.
			if (CacheManager.getInstance().isPSMS()) {
				intent = new Intent(this, PremiumSmsActivity.class);
			}
			intent.putExtra("previous screen", getScreenName());
			startActivity(intent);

			break;
		case R.id.login:
			localyticsSession.tagEvent("Login_Button");
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			break;
		case R.id.voxydotcom:
			localyticsSession.tagEvent("fennotra.com");
			startActivity(new Intent(getApplicationContext(), VoxyDotComActivity.class));
			break;
		case R.id.evangelist:
			startActivity(new Intent(getApplicationContext(), EvangelicalActivity.class));
			break;
		case R.id.sendToFriend:
			localyticsSession.tagEvent("Invite_Friends");

			sendEmail("", getResources().getString(R.string.sendToFriendSubject),
					getResources().getString(R.string.sendToFriendBody),
					getResources().getString(R.string.sendToFriend));
			break;
		case R.id.about:
			startActivity(new Intent(getApplicationContext(), AboutVoxyActivity.class));
			break;
		case R.id.logout:
			localyticsSession.tagEvent("Logout");

			// Logout clears the app state and the Facebook cache, then opens LoginActivity over a
			// cleared stack and finishes this activity.
			AppController.logout();
			CacheManager.getInstance().clearFacebookCache();

			Intent logoutIntent = new Intent(this.getApplicationContext(), LoginActivity.class);
			logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(logoutIntent);
			this.finish();
			break;

		default:
			// Unmatched ids fall through to the superclass, whose result becomes the return value;
			// every handled id returns true.
			retValue = super.onOptionsItemSelected(item);

		}
		return retValue;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Premium users never see the purchase item, because it is removed each time the menu is
		// prepared.
		if (AppController.getIsPremium()) {
			menu.removeItem(R.id.purchase);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
