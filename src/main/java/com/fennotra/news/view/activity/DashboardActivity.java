/*
 * Shows the top headline lesson on the home screen and sends taps on its tiles to the lesson,
 * category list, phrasebook and review screens. On every resume it rebuilds the first-visit or
 * returning layout and fills the headline from the local lessons provider. It then registers four
 * broadcast receivers and asks the data service for profile and passport data. When lessons are
 * refreshed, the data-update receiver runs updateHeadline again and stops listening once a
 * headline row is shown. topLessonId holds "notloaded" until a row is drawn, and headline taps are
 * ignored until then. Push broadcasts can start a store purchase, show a toast or open a lesson.
 */
package com.fennotra.news.view.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.DateTimeUtils;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.persistence.ImageLoader;
import com.fennotra.news.purchase.BillingService;
import com.fennotra.news.purchase.ResponseHandler;
import com.fennotra.news.purchase.VoxyPurchaseObserver;
import com.fennotra.news.view.actionbar.ActionBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DashboardActivity extends ActionBarActivity
{
	private BroadcastReceiver					dataUpdateReceiver;
	private BroadcastReceiver					pushReceiver;
	private BroadcastReceiver					commFailureReceiver;
	private BroadcastReceiver					locationUpdateReceiver;
	private BillingService					mBillingService;
	private VoxyPurchaseObserver				mDungeonsPurchaseObserver;
	/**
	 * easy_id column of the headline currently shown; it is passed with the lesson id when the
	 * headline is opened.
	 */
	private String topLessonEasyId;
	private ImageLoader downloader;
	/**
	 * Holds the _id of the headline currently drawn, or "notloaded" while none is shown.
	 */
	private String topLessonId = "notloaded";
	/**
	 * Set to true only by onRestoreInstanceState, and then stays true for this instance, so the
	 * profile, passport and headline requests to the server are skipped.
	 */
	private boolean dontStartupLoad = false;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		setTitle("");
		
		topLessonId = "notloaded";
		downloader = new ImageLoader();
		// The push receiver's purchase path asks the store through these.
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		mDungeonsPurchaseObserver = new VoxyPurchaseObserver(this, new Handler());
		
		// The returning layout reuses the first-visit views: it centres the start text, hides the
		// arrow and greeting, and pushes the explanation down by 10 pixels with new text at 16dip.
		// onResume builds the same layout again, replacing this one.
		if (CacheManager.getInstance().isFirstVisit())
			setContentView(R.layout.firstvisitdashboard);
		else
		{
			setContentView(R.layout.dashboard);
			((TextView)findViewById(R.id.startHere)).setText(getResources().getString(R.string.dashboardStartTwo));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((TextView)findViewById(R.id.startHere)).getLayoutParams();
			((TextView)findViewById(R.id.startHere)).setPadding(0,0,0,0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			findViewById(R.id.startHere).setLayoutParams(params);
			findViewById(R.id.orangeArrow).setVisibility(View.GONE);
			findViewById(R.id.dashboardGreeting).setVisibility(View.GONE);
			int pixels = ((TextView)findViewById(R.id.dashboardExplanation)).getPaddingTop();
			((TextView)findViewById(R.id.dashboardExplanation)).setPadding(0,pixels + 10,0, 0);
			((TextView)findViewById(R.id.dashboardExplanation)).setText(getResources().getString(R.string.dashboardGreetingTwo));
			((TextView)findViewById(R.id.dashboardExplanation)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		((TextView)findViewById(R.id.startHere)).setTypeface(Typeface.createFromAsset(AppController.getAppContext().getAssets(),"handsean.ttf"));
		((TextView)findViewById(R.id.startHerefake)).setTypeface(Typeface.createFromAsset(AppController.getAppContext().getAssets(),"handsean.ttf"));
		
		// Set when this screen is opened after a completed purchase, so the subscription is logged
		// with the previous screen and the bought item id.
		if (this.getIntent().getBooleanExtra("purchased",false))
		{
			Map<String,String> values = new HashMap<String,String>();
			values.put("previous screen", AppController.previousScreen);
			values.put("itemid",this.getIntent().getStringExtra("itemid"));
			localyticsSession.tagEvent("Subscription_Purchased",values);
		}
	}
	
	private void getUserInfo() throws Exception
	{

		if (AppController.getProfile().email.endsWith("@temp.example"))
		{
			
			String accountToUse = null;
	
			AccountManager manager = AccountManager.get(this); 
			Account[] accounts = manager.getAccounts(); 
			for (Account account : accounts) { 
				if (account != null && account.name != null && account.name.contains("@")) { 
					accountToUse = account.name;
					break;
				}
			}
	
			if (accountToUse != null) {
				AppController.getProfile().username = accountToUse;
				ArrayList<BasicNameValuePair> user = new ArrayList<BasicNameValuePair>();
				user.add(new BasicNameValuePair("username",accountToUse));
				
				DataServiceHelper.getInstance().updateUser(user);			
			}
	
		}

	}
	
	/**
	 * Asks the server for one page of headline lessons, then reads the newest stored headline row
	 * and draws it. It returns true once a row exists, which tells the data-update receiver to
	 * stop listening.
	 */
	private boolean updateHeadline()
	{
		if (!dontStartupLoad)
			DataServiceHelper.getInstance().getLessons(Vars.ELessonCategory.HEADLINENEWS.getVal(), 1,"DASHBOARD");
		Cursor cursor = null;
		boolean foundHeadline = false;
		try
		{
			String where = "";
			String myDiff = AppController.getProfile().difficulty_id;
			// Filters by the profile difficulty when one is set; for difficulty "2" the selection
			// becomes "cat_id = <headline category> and diff_id = 2".
			if (myDiff != null && myDiff.length()  > 0)
			{
				where += " and " + "diff_id" + " = " + myDiff;
			}
			
			SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
			
			// The column order is relied on below: 0 id, 1 title, 2 photo, 3 intro, 4 publish
			// date, 5 easy id.
			final String[] projection = { "_id", "title", "photo_url", "intro", "date_published", "easy_id" };
			cursor = getContentResolver().query(VoxyProvider.LESSONS_URI, projection,
					"cat_id = " + new Integer( Vars.ELessonCategory.HEADLINENEWS.getVal() ).toString() + where, null,
					"date_published desc" );

			if ( cursor.moveToFirst() )
			{
				foundHeadline = true;
				findViewById(R.id.topStoryProgressBar).setVisibility(View.GONE);
				View view = findViewById(R.id.startHereButton);
				if (view != null)
					view.setVisibility(View.VISIBLE);
				// Views are redrawn and the photo downloaded only when the newest row differs from
				// the one shown, so repeated refresh broadcasts for the same headline do no work.
				if (topLessonId == "notloaded" || topLessonId == null || !topLessonId.equals(cursor.getString(0)))
				{
					topLessonId = cursor.getString(0);
					topLessonEasyId = cursor.getString(5);
					downloader.download(cursor.getString(2), (ImageView)findViewById(R.id.topHeadlineIcon));
					((TextView) findViewById(R.id.topHeadlineHeadline)).setText( cursor.getString(1) );
					
					((TextView) findViewById(R.id.topHeadlineDate)).setText(DateTimeUtils.getInstance().getTimeDiffString(df.parse(cursor.getString(4)).getTime()));
					((TextView) findViewById(R.id.topHeadlineDescription)).setText( cursor.getString(3) );
				}
			}
			
		}
		catch ( final Exception e )
		{
			Utility.voxyLog(e.toString());
			
		}
		finally
		{
			if ( null != cursor )
			{
				cursor.close();
			}
		}

		return foundHeadline;
	}
	
	/**
	 * Dispatches on the id of the tapped view; ids not listed do nothing.
	 */
	public void onDashboardClick(View view)
	{
		
		switch (view.getId()) {
		
			case R.id.topHeadline:
			case R.id.startHereButton:
				// Taps on the headline are ignored until updateHeadline has drawn a row.
				if (!topLessonId.equals("notloaded"))
				{
					Intent content = new Intent(getApplicationContext(), LessonLoadingActivity.class);
					// A profile whose last_name carries this marker is sent to choose a difficulty
					// first. Otherwise the visit is recorded, so later resumes build the returning
					// layout.
					if (AppController.getProfile().last_name.equals("no_difficulty_set_hack"))
					{
						content = new Intent(getApplicationContext(),ChooseDifficultyActivity.class);
					}
					else
					{
						CacheManager.getInstance().setVisited();
					}
					localyticsSession.tagEvent("start_learning");	
					content.putExtra("_id", new Long(topLessonId));
					content.putExtra("easy_id", topLessonEasyId);
					startActivity(content);
				}
				break;
			case R.id.moreStories:
				Map<String,String> values = new HashMap<String,String>();
				values.put("previous screen", getScreenName());
				localyticsSession.tagEvent("More_Articles",values);				
				startActivity(new Intent(getApplicationContext(),
						LessonCatListActivity.class ) );
			break;
			case R.id.phrasebook:
				startActivity(new Intent(getApplicationContext(),
						PhrasebookActivity.class ) );
				break;
			case R.id.review:
				startActivity(new Intent(getApplicationContext(),
						ReviewActivity.class ) );
				break;
		}

	}
	
	/**
	 * Requests profile and passport data from the server, unless the activity was restored from
	 * saved state.
	 */
	private void startupLoad()
	{

		if (!dontStartupLoad)
		{
			
			DataServiceHelper.getInstance().getProfile();
		
			DataServiceHelper.getInstance().getPassport();	
		}

	}
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	
	/**
	 * Each receiver is created once and reused, but it is registered on every call, so every call
	 * must be matched by the unregister calls in onPause.
	 */
	private void setupDataUpdateReceiver()
	{
		
		if ( dataUpdateReceiver == null )
		{
			dataUpdateReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					try {
					if (updateHeadline())
					{
						// Once a headline is drawn the receiver stops itself, and the field is
						// cleared so the next setup builds a new one.
						unregisterReceiver(this);
						dataUpdateReceiver = null;
					}
					}
					catch (Exception e)
					{
						Utility.voxyLog(e.toString());
					}
					

				}
			};
		}

		IntentFilter intentFilter = new IntentFilter("INTENT_REFRESH_LESSON" );
		registerReceiver(dataUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		
		if ( commFailureReceiver == null )
		{
			commFailureReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					try {
						Utility.showShortToast(context.getResources().getString(R.string.connection_lost));
					}
					catch (Exception e)
					{
						Utility.voxyLog(e.toString());
					}
				}
			};
		}

		IntentFilter commFailureintentFilter = new IntentFilter("BROADCAST_COMM_FAIL" );
		registerReceiver(commFailureReceiver, commFailureintentFilter, Context.RECEIVER_NOT_EXPORTED);
		
		if ( locationUpdateReceiver == null )
		{
			locationUpdateReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					// Coordinates default to 0.0 when the broadcast lacks them.
					DataServiceHelper.getInstance().getLifeSkills(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("long", 0.0));
				}
			};
		}

		IntentFilter locationUpdateintentFilter = new IntentFilter("BROADCAST_REFRESH_LOCATION" );
		registerReceiver(locationUpdateReceiver, locationUpdateintentFilter, Context.RECEIVER_NOT_EXPORTED);
		
		if ( pushReceiver == null )
		{
			pushReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					
					
					// The payload is matched in order: any payload containing "purchase" goes to
					// the store as the purchase request, then "toast" shows the text with that
					// word removed ("toastHello" shows "Hello").
					String payload = intent.getStringExtra("payload");
					if (payload != null) {
						
						if (payload.contains("purchase")) {
						
							// The observer is registered before the request so the store response
							// has somewhere to go.
							ResponseHandler.register(mDungeonsPurchaseObserver);	
							mBillingService.requestPurchase(payload, null);						
						}
						else
						if (payload.contains("toast")) {
							Utility.showShortToast(payload.replace("toast", ""));
						}
						else {
							// any other payload is a lesson id to open
							Intent lesson = new Intent(
									getApplicationContext(),
									LessonLoadingActivity.class );
							lesson.putExtra("_id", new Long(payload));
							startActivity(lesson);
						}
					}

				}
			};
		}

		IntentFilter pushintentFilter = new IntentFilter("PUSHRECEIVED" );
		registerReceiver(pushReceiver, pushintentFilter, Context.RECEIVER_NOT_EXPORTED);
		
	}
	
	/**
	 * The content view is rebuilt on every resume, so the headline fields that onPause reset are
	 * drawn again into the new views.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		if (CacheManager.getInstance().isFirstVisit())
			setContentView(R.layout.firstvisitdashboard);
		else
		{
			try {
				getUserInfo();
			}
			catch (Exception e)
			{
			}
			setContentView(R.layout.dashboard);
			((TextView)findViewById(R.id.startHere)).setText(getResources().getString(R.string.dashboardStartTwo));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((TextView)findViewById(R.id.startHere)).getLayoutParams();
			((TextView)findViewById(R.id.startHere)).setPadding(0,0,0,0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			findViewById(R.id.startHere).setLayoutParams(params);
			findViewById(R.id.orangeArrow).setVisibility(View.GONE);
			findViewById(R.id.dashboardGreeting).setVisibility(View.GONE);
			int pixels = ((TextView)findViewById(R.id.dashboardExplanation)).getPaddingTop();
			((TextView)findViewById(R.id.dashboardExplanation)).setPadding(0,pixels + 10,0, 0);
			((TextView)findViewById(R.id.dashboardExplanation)).setText(getResources().getString(R.string.dashboardGreetingTwo));
			((TextView)findViewById(R.id.dashboardExplanation)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		
		
		((TextView)findViewById(R.id.startHere)).setTypeface(Typeface.createFromAsset(AppController.getAppContext().getAssets(),"handsean.ttf"));
		((TextView)findViewById(R.id.startHerefake)).setTypeface(Typeface.createFromAsset(AppController.getAppContext().getAssets(),"handsean.ttf"));
		
		

		updateHeadline();
		
		// Every stored place row is deleted on each resume.
		getContentResolver().delete(VoxyProvider.PLACES_URI, null, null);
	

		// The receivers are registered before the profile and passport requests go out.
		setupDataUpdateReceiver();
		startupLoad();

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{ 
	    // Always stores true, so any recreation from saved state skips the startup server
	    // requests.
	    outState.putBoolean("dontstartupLoad", true); 
	    super.onSaveInstanceState(outState); 
	} 
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{ 
	    super.onRestoreInstanceState(savedInstanceState); 
	    dontStartupLoad = savedInstanceState.getBoolean("dontstartupLoad");
	} 
	
	
	@Override
	protected void onPause()
	{
		try
		{
			 // Resetting the id makes the next updateHeadline treat the newest row as new and fill
			 // the freshly inflated views.
			 topLessonId = "notloaded";
			 tryToUnregister(dataUpdateReceiver);
			 tryToUnregister(locationUpdateReceiver);
			 tryToUnregister(commFailureReceiver);
			 tryToUnregister(pushReceiver);
		}
		catch (Exception e)
		{
			Utility.voxyLog(e.toString());
		}
		super.onPause();

	}
	
	/**
	 * Unregisters one receiver and logs any exception, such as for a receiver not registered, so
	 * the remaining calls in onPause still run.
	 */
	private void tryToUnregister(BroadcastReceiver rec)
	{
		try
		{
			unregisterReceiver(rec);
		}
		catch (Exception e)
		{
			Utility.voxyLog(e.toString());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu resource depends on whether the user is logged in.
		if (AppController.isLoggedIn())
		{
			inflater.inflate(R.menu.dashboard_menu_loggedin, menu);
		}
		else
		{
			inflater.inflate(R.menu.dashboard_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	

	
	public boolean onPrepareOptionsMenu(final Menu _menu)
	{
		
		// Premium users get no purchase item.
		if (AppController.getIsPremium())
		{
			   _menu.removeItem((R.id.purchase));			   
		}
		
		// The purchased flag is cleared each time the menu is prepared.
		AppController.instance.setPurchased(false);
		return super.onPrepareOptionsMenu(_menu);
	}
	

	
	@Override
	protected void onStop()
	{
		try
		{
			// Any exception from these calls is logged, and the calls after it in the block are
			// skipped.
			unregisterReceiver( commFailureReceiver );
			unregisterReceiver( dataUpdateReceiver );
			unregisterReceiver(locationUpdateReceiver);
			unregisterReceiver(pushReceiver);
		}
		catch ( Exception e )
		{
			Utility.voxyLog(e.toString());
		}

		super.onStop();

	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

}
