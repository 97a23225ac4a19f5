/*
 * Base for non-fragment screens that applies the app's chosen locale on create, then opens a
 * Localytics session, tags the screen and uploads. The session is reopened on resume and closed
 * and uploaded on pause. The options menu handling closely mirrors the fragment-based base: the
 * no-preferences menu is inflated here only for LoginActivity and RegisterActivity. Selected ids
 * become activity launches, help or invite emails, or logout, and unknown ids go to the
 * superclass.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.localytics.android.LocalyticsSession;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.login.SplashActivity;

import java.util.Locale;

public abstract class AbstractVoxyActivity extends TrackedActivity {

	/**
	 * Assigned in onCreate and used by onResume, onPause and several menu cases.
	 */
	protected LocalyticsSession localyticsSession;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same language-only comparison as the fragment base; resources are updated before the
		// screen is tagged and before subclass content is set.
		if (AppController.instance.locale != null &&
	    	 !AppController.instance.locale.getLanguage().equals(getResources().getConfiguration().locale.getLanguage()) ) 
	    	{
			Locale.setDefault(AppController.instance.locale);
	      		Configuration config = new Configuration();
	      		config.locale = AppController.instance.locale;
	      		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
	    	}
		
			
			localyticsSession = new LocalyticsSession(getApplicationContext(), AppController.getLocalyticsKey());
			localyticsSession.open(); // open the session
			
			localyticsSession.tagScreen(getScreenName()); // track screen flow of the customer
			
			localyticsSession.upload();    // upload any data to the Localytics servers
		
	}
	
	protected String getScreenName()
	{
		int index =this.getClass().getName().lastIndexOf(".");
		// E.g. ArticleImagePopupActivity becomes ArticleImagePopup.
		return this.getClass().getName().substring(index+1).replace("Activity", "");
	}

	@Override
	protected void onPause() {
		
		 // Close, then upload, both before super.onPause; onResume reopens the same object.
		 localyticsSession.close();  
		 localyticsSession.upload(); 
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		localyticsSession.open();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates only into an empty menu and only for login and register screens; every other
		// subclass gets just the items it adds itself.
		if(menu != null && menu.size()<1)
		{
			if(this instanceof LoginActivity || this instanceof RegisterActivity)
			{
				MenuInflater inflater= getMenuInflater();
				inflater.inflate(R.menu.base_menu_noprefs,menu);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean bRetVal = true;
		Intent intent;
		switch (item.getItemId()) {

		case R.id.settings:
			intent = new Intent(this.getApplicationContext(),
					PreferencesActivity.class);
			// Unlike the fragment base, settings opens without CLEAR_TOP and this activity stays
			// on the stack.
			startActivity(intent);
			break;

			case R.id.about:
				startActivity(new Intent(getApplicationContext(),AboutVoxyActivity.class));
					break;
			case R.id.help:
				localyticsSession.tagEvent("Help_Button");
				// Falls back to "0" if the package lookup throws.
				String version = "0";
				try {
					PackageInfo pinfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					version = pinfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
				// Same body layout as the fragment base: help text, sixteen newlines, then model,
				// manufacturer, brand, SDK level, username and version separated by commas. The
				// chooser title here comes from sendEmail rather than help.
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
						getResources().getString(R.string.sendEmail));
				break;
			case R.id.home:
				Intent dash = new Intent(AppController.getAppContext(), DashboardActivity.class);
				dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(dash);
				break;
			case R.id.purchase: {
				Intent openPremium = new Intent(this, UpgradeActivity.class);
				// When the cache reports isPSMS, PremiumSmsActivity replaces UpgradeActivity, and
				// the screen name goes along as "previous screen".
				if (CacheManager.getInstance().isPSMS())
					openPremium = new Intent(this, PremiumSmsActivity.class);
				openPremium.putExtra("previous screen",getScreenName());
				startActivity(openPremium);
			}
				break;
			case R.id.voxydotcom:
				localyticsSession.tagEvent("fennotra.com");
				intent = new Intent(getApplicationContext(),
						VoxyDotComActivity.class);
				startActivity(intent);
				break;
			case R.id.evangelist:
				intent = new Intent(getApplicationContext(),
						EvangelicalActivity.class);
				startActivity(intent);
				break;
			case R.id.logout:
				localyticsSession.tagEvent("Logout");
				// Logout here ends on SplashActivity rather than LoginActivity, with CLEAR_TOP and
				// finish removing this screen.
				AppController.logout();
				CacheManager.getInstance().clearFacebookCache();

				Intent logoutIntent = new Intent(getApplicationContext(),
						SplashActivity.class);
				logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(logoutIntent);
				finish();
				break;
			case R.id.register:
				localyticsSession.tagEvent("Register_Button");

				intent = new Intent(getApplicationContext(),
						RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.login:
				localyticsSession.tagEvent("Login_Button");
				intent = new Intent(this.getApplicationContext(),
						LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.sendToFriend:
				localyticsSession.tagEvent("Invite_Friends");
				// The empty address leaves the recipient to the user; this base also tags an
				// Invite_Friends event for the item.
				sendEmail("", getResources().getString(
						R.string.sendToFriendSubject), getResources().getString(
						R.string.sendToFriendBody), getResources().getString(
						R.string.sendToFriend));
				break;

			default:
				bRetVal = super.onOptionsItemSelected(item);
		}
		return bRetVal;
	}

	protected boolean sendEmail(String address, String subject, String text,
			String chooser) {
		// True means only that the chooser started; an ActivityNotFoundException is the only path
		// to false.
		boolean emailSent = true;
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { address });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		// Replaces the earlier text/plain type.
		emailIntent.setType("message/rfc822");

		try {

			startActivity(Intent.createChooser(emailIntent, chooser));

		} catch (android.content.ActivityNotFoundException e) {

			emailSent = false;
		}
		return emailSent;
	}

	public void onConfigurationChanged(Configuration newConfig) 
	{
	   
	    // Forces the app locale onto the incoming configuration so a system language change does
	    // not relocalize this screen.
	    newConfig.locale = AppController.instance.locale;
	    super.onConfigurationChanged(newConfig);
	}

}
