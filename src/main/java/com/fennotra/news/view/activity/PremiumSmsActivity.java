/*
 * Runs a premium-SMS subscription flow on a single screen. Without a recognized action it shows a
 * Continue button that sends the offer keyword to the shortcode. An intent carrying an offer shows
 * that text with a Confirm button that sends the acceptance. handleIntent runs at every onStart
 * and each onNewIntent and branches on the MTMsg parsed from the action: accepted, renewed or
 * resumed opens the dashboard, while rejected or stopped just closes. A receiver registered in
 * onCreate moves a four-step progress bar as SMS broadcasts arrive. The progressDialog field is
 * shared by both screens and the receiver.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.slooce.sms.premium.MO;
import com.slooce.sms.premium.MT;
import com.slooce.sms.premium.MTMsg;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.view.actionbar.ActionBarActivity;

public class PremiumSmsActivity extends ActionBarActivity {

	private BroadcastReceiver progressReceiver;
	/**
	 * Stays null until showMain or a Confirm click looks it up, so every use checks for null
	 * first.
	 */
	private ProgressBar progressDialog;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setTitle("");
		setupProgressReceiver();
	}
	
	


	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
			handleIntent(intent);
	}
	
	private void handleIntent(final Intent intent) {
		MTMsg mtMessage = MTMsg.valueOfAction(intent.getAction());
		
		// Any action that MTMsg reports as UNKNOWN, such as a plain launch, goes to showMain.
		if (!mtMessage.equals(MTMsg.UNKNOWN))
		{
			final String extraBody = intent.getStringExtra(MT.EXTRA_MESSAGE_BODY);
			
			switch (mtMessage) {
				
				case OFFER:
				case OFFER_HELP:
				case SUBSCRIPTION_HELP:
					showOffer( extraBody );
					break;

				case OFFER_ACCEPTED:
				case SUBSCRIPTION_RENEWED:
				case SUBSCRIPTION_RESUMED:
					Utility.showLongToast("PSMS succeeded!");
					// The profile keeps the trial flag as the string "true", not a boolean.
					AppController.getProfile().is_trial = "true";
					final Intent i = new Intent(AppController.getAppContext(), DashboardActivity.class);
					// CLEAR_TOP reuses an existing dashboard instance and drops the activities
					// above it; finish then closes this screen.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(i);
					finish();
					break;
	
				case OFFER_REJECTED:
				case SUBSCRIPTION_STOPPED:
					Utility.showLongToast("PSMS failed!");
					finish();
					break;
					
				default:
					break;
			}
		} else {
			showMain();
		}
	}

	@Override
    public void onStart() {
        super.onStart();
		// onStart runs on each return to the foreground, so the intent is handled again and the
		// layout is rebuilt.
		handleIntent(this.getIntent());
    }

	private void showMain() {
		setContentView(R.layout.premium_sms);
		
		progressDialog = (ProgressBar) findViewById(R.id.psmsProgress);
		final Button btnPremium = (Button) findViewById(R.id.psmsButton);
		btnPremium.setText("Continue");
		btnPremium.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
		        progressDialog.setVisibility(View.VISIBLE);
				// The bar counts four steps: 1 when the SMS is sent, 2 on a send broadcast, 3 on
				// delivery, and 4 when showOffer fills it.
				progressDialog.setMax(4);
				progressDialog.setProgress(1);
				
				final String destinationAddress = getString( R.string.com_slooce_premium_shortcode );
				final String offerKeyword = getString( R.string.slooceDevKeyword );
				
				final MO mo = new MO( destinationAddress, v.getContext() );
				mo.sendOfferRequest(offerKeyword);
			}
        } );

	}
	
	private void showOffer( final String offerMessage ) {
		setContentView( R.layout.premium_sms );
		if (progressDialog != null) {
	        progressDialog.setProgress(progressDialog.getMax());
			progressDialog.setVisibility(View.INVISIBLE);
		}
		
		final TextView txtViewOffer = ( TextView ) findViewById( R.id.smsDescription );
		final Button btnAccept = (Button) findViewById(R.id.psmsButton);
		btnAccept.setText("Confirm");
		btnAccept.setBackgroundDrawable(getResources().getDrawable(R.drawable.orangebtnnine));
		txtViewOffer.setText( offerMessage );
		
		btnAccept.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reached when showMain never ran; otherwise the existing bar restarts at step 1.
				if (progressDialog == null) {
					progressDialog = (ProgressBar) findViewById(R.id.psmsProgress);
					progressDialog.setMax(4);
				} else {
					progressDialog.setProgress(1);
				}
				final String destinationAddress = getString( R.string.com_slooce_premium_shortcode );			
				final MO mo = new MO( destinationAddress, v.getContext() );
				mo.sendOfferAccept();
			}
		} );
	}
	
	private void setupProgressReceiver() {
		// The same receiver object is kept, so repeated calls do not create new ones.
		if (progressReceiver == null) {
			progressReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive( Context context, Intent intent ) {
					if ( intent.getAction().equals( "sms_failed" ) ) {
						handleSmsFailure();
					} else if ( intent.getAction().equals( "sms_delivered" ) ) {
						if ( progressDialog != null ) {
							progressDialog.setProgress( 3 );
						}
					} else {
						if ( progressDialog != null ) {
							progressDialog.setProgress( 2 );
						}
					}
				}
			};
		}
		IntentFilter intentFilter = new IntentFilter( "sms_success" );
		intentFilter.addAction( "sms sent" );
		intentFilter.addAction( "sms_delivered" );
		intentFilter.addAction( "sms_failed" );
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		registerReceiver(progressReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}
	
	private void handleSmsFailure( ) {
		
	}
}
