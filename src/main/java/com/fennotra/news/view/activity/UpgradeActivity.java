/*
 * Starts the premium purchase. onCreate builds the observer and a billing service bound to this
 * activity. onSubscribe logs an Upgrade_Clicked event with both intent extras, registers the
 * observer and then requests the premium product.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fennotra.news.R;
import com.fennotra.news.purchase.BillingService;
import com.fennotra.news.purchase.ResponseHandler;
import com.fennotra.news.purchase.VoxyPurchaseObserver;
import com.fennotra.news.view.actionbar.ActionBarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The premium offer, opened from a paywall with the "previous screen" (and the "Story title" a
 * lesson shows); Subscribe asks the store for the premium subscription.
 */
public class UpgradeActivity extends ActionBarActivity {
	private BillingService billingService;
	private VoxyPurchaseObserver purchaseObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		purchaseObserver = new VoxyPurchaseObserver(this, new Handler());
		billingService = new BillingService();
		billingService.setContext(this);
	}

	public void onSubscribe(View v) {
		Map<String, String> values = new HashMap<String, String>();
		// A missing extra just puts null into the map.
		values.put("previous screen", getIntent().getStringExtra("previous screen"));
		// The extra is read under "Story title" but logged under "story title", so the two keys
		// differ in case.
		values.put("story title", getIntent().getStringExtra("Story title"));
		localyticsSession.tagEvent("Upgrade_Clicked", values);
		// The observer is registered before the request so ResponseHandler can pass this
		// purchase's answer on to it.
		ResponseHandler.register(purchaseObserver);
		billingService.requestPurchase(getString(R.string.premiumProductId), null);
	}
}
