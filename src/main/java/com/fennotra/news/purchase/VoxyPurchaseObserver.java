/*
 * Reacts to billing callbacks with long toasts: one when billing is unsupported, and one for any
 * purchase response other than RESULT_OK. A restore response does nothing.
 */
package com.fennotra.news.purchase;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.fennotra.news.R;

/** The app's purchase observer: a purchase that did not go through is reported to the learner. */
public class VoxyPurchaseObserver extends PurchaseObserver {

	public VoxyPurchaseObserver(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public void onBillingSupported(boolean supported) {
		if (!supported) {
			Toast.makeText(mActivity, R.string.billingNotSupported, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		// Every code other than RESULT_OK, RESULT_USER_CANCELED included, shows the same message.
		if (responseCode != Consts.ResponseCode.RESULT_OK) {
			Toast.makeText(mActivity, R.string.purchaseNotCompleted, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
	}
}
