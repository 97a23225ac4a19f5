/*
 * Screen for buying camera credits. onCreate builds a purchase observer tied to a main-thread
 * Handler and a BillingService bound to this activity. Each purchase button click requests the
 * product named by that button's tag.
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
 * Purchase activity for in-app purchases, started from CameraActivity.
 *
 */
public class CameraPurchaseActivity extends ActionBarActivity{

	protected BillingService mBillingService;
	private VoxyPurchaseObserver mDungeonsPurchaseObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setTitle("");
		mDungeonsPurchaseObserver = new VoxyPurchaseObserver(this, new Handler());
		setContentView(R.layout.cameraupgrade);

		mBillingService = new BillingService();
		mBillingService.setContext(this);
	}

	public void onPurchase(View v) {
		// Each purchase button in the layout must carry a tag, since the product id is read from
		// it.
		String productId = (String) v.getTag().toString(); 
		
		Map<String, String> values = new HashMap<String, String>();
		values.put("itemId", productId);
		localyticsSession.tagEvent("CAMERA_PURCHASE_BTN_CLICKED", values);

		// The observer is registered before the request so the billing response can reach it.
		ResponseHandler.register(mDungeonsPurchaseObserver);
		mBillingService.requestPurchase(productId, null);
	}
}
