/*
 * Logs the user in with the Facebook SDK and then through the app's server. A saved token and
 * expiry are restored from private preferences; a still-valid session finishes at once with result
 * 0. Otherwise it starts authorization, saves the new token and asks the data service to connect.
 * Three receivers, registered together, run the server steps: a registration result leads to a
 * profile request, and a profile refresh marks the user logged in. That last step either returns
 * result 50 or opens the dashboard. Any failure finishes with Vars.FACEBOOK_AUTH_FAILURE.
 */
package com.fennotra.news.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.view.actionbar.ActionBarActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class FacebookActivity extends ActionBarActivity

{
	private BroadcastReceiver							dataUpdateReceiver;
	private BroadcastReceiver							registrationUpdateReceiver;
	private BroadcastReceiver							passportUpdateReceiver;
	private SharedPreferences mPrefs;
	/**
	 * Keeps registration paired with unregistration, since setupLoginReceiver runs from onCreate,
	 * onRestart and onResume and tear-down from both onStop and onDestroy.
	 */
	private boolean receiversRegistered;

	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

    String FILENAME = "AndroidSSO_data";

	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		
		
		setTitle("");
				
		// The token is stored URL-encoded and decoded on load; an expiry of 0 means none was
		// saved.
		mPrefs = getSharedPreferences(FILENAME, MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);
        if(access_token != null) {
            facebook.setAccessToken(URLDecoder.decode(access_token));
        }
        if(expires != 0) {
            facebook.setAccessExpires(expires);
        }
        
        setupLoginReceiver();
        
        Utility.voxyLog("STARTING FACEBOOK");
        if (!facebook.isSessionValid()) {
		   facebook.authorize(this,new String[] {"publish_stream"}, new Facebook.DialogListener() {
		    @Override
		    public void onComplete(Bundle values) {
		        SharedPreferences.Editor editor = mPrefs.edit();
		        editor.putString("access_token", URLEncoder.encode(facebook.getAccessToken()));
		        editor.putLong("access_expires", facebook.getAccessExpires());
		        editor.commit();
		        DataServiceHelper.getInstance().fbConnect();
		    }
	
		    @Override
		    public void onFacebookError(FacebookError error) {
		        finishActivity(Vars.FACEBOOK_AUTH_FAILURE);
		    }
	
		    @Override
		    public void onError(DialogError e) {
		    	finishActivity(Vars.FACEBOOK_AUTH_FAILURE);
		    }
	
		    @Override
		    public void onCancel() {
		    	finishActivity(Vars.FACEBOOK_AUTH_FAILURE);
		    }
		});
	    }
	    else {
	    	this.setResult(0);
	    	this.finish();
	    }

	}

	
	
	
	/**
	 * Overrides Activity.finishActivity(int): instead of closing a child activity, it sets this
	 * activity's result code and finishes it.
	 */
	public final void finishActivity(int code)
	{
		setResult(code);
		finish();
		
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();

		setupLoginReceiver();
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		setupLoginReceiver();
	}

	@Override
	protected void onStop() {
		unregisterLoginReceivers();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterLoginReceivers();
		super.onDestroy();
	}

	private void unregisterLoginReceivers()
	{
		if ( !receiversRegistered )
		{
			return;
		}
		receiversRegistered = false;
		// Each receiver is unregistered on its own so one exception doesn't stop the rest; a
		// receiver that already unregistered itself is logged here.
		for ( BroadcastReceiver receiver : new BroadcastReceiver[] { dataUpdateReceiver, registrationUpdateReceiver, passportUpdateReceiver } )
		{
			try {
				unregisterReceiver(receiver);
			}
			catch (Exception e)
			{
				Utility.voxyLog(e.toString());
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The SDK must receive the result to complete its authorize flow and call the dialog
    	// listener.
    	facebook.authorizeCallback(requestCode, resultCode, data);
    	
    	// The result code depends only on whether the returning activity reported RESULT_OK.
    	if (resultCode == Activity.RESULT_OK) {
    		this.setResult(0);
    	}
    	else {
    		this.setResult(Vars.FACEBOOK_AUTH_FAILURE); 
    	}

    }
    
	public void authFailure()
	{
	}

	
	
	/**
	 * Returns early while registered, so repeated lifecycle calls don't register the receivers
	 * twice.
	 */
	private void setupLoginReceiver()
	{
		if ( receiversRegistered )
		{
			return;
		}
		receiversRegistered = true;
		
		if ( dataUpdateReceiver == null )
		{
			dataUpdateReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					DataServiceHelper.getInstance().getProfile();
				}
			};
		}
		IntentFilter intentFilter = new IntentFilter("INTENT_BROADCAST_REFRESH_LOGIN" );
		registerReceiver( dataUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED );
		
		if ( registrationUpdateReceiver == null )
		{
			registrationUpdateReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					if (intent.getBooleanExtra("reg_result",false))
					{
						DataServiceHelper.getInstance().getProfile();
					}
					else
					{
						finishActivity(Vars.FACEBOOK_AUTH_FAILURE);
					}
					
					try {
						// Handles one registration result, then stops listening;
						// receiversRegistered stays true, so it isn't registered again until the
						// receivers are torn down.
						unregisterReceiver(this);
					}
					catch (Exception e)
					{
						Utility.voxyLog(e.toString());
					}
	
				}
			};
		}
		IntentFilter reggistrationIntentFilter = new IntentFilter("BROADCAST_REGISTRATION" );
		registerReceiver( registrationUpdateReceiver, reggistrationIntentFilter, Context.RECEIVER_NOT_EXPORTED );
		
		if ( passportUpdateReceiver == null )
		{
			passportUpdateReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive( Context context, Intent intent )
				{
					
					localyticsSession.tagEvent("Facebook_Registered");
					
					AppController.getProfile();
			        AppController.setLoggedIn(true);
			        // Callers that pass shouldFinish get result 50 back. Otherwise the dashboard
			        // opens and this receiver stops listening.
			        if (getIntent().getBooleanExtra("shouldFinish",false))
			        {
			        	FacebookActivity.this.setResult(50);
			        	finish();
			        }
			        else
			        {
		        	  Intent i = new Intent(context, DashboardActivity.class);
		
					  startActivityForResult(i, 0);
		
					  try {
							unregisterReceiver(this);
						}
						catch (Exception e)
						{
							Utility.voxyLog(e.toString());
						}
			        }
				}
			};
		}
		IntentFilter profileIntentFilter = new IntentFilter("BROADCAST_REFRESH_PROFILE" );
		registerReceiver( passportUpdateReceiver, profileIntentFilter, Context.RECEIVER_NOT_EXPORTED );
	}
	
}
