package com.fennotra.news.purchase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennotra.news.AppController;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.activity.CameraActivity;
import com.fennotra.news.view.activity.DashboardActivity;

/**
 * Utility class that helps in dispatching the results of market responses to
 * the purchase observer.
 */
public class ResponseHandler {
	private static final String		TAG					= "ResponseHandler";

	private static PurchaseObserver	sPurchaseObserver;

	/**
	 * Registers an observer that tracks the changes in purchases.
	 * 
	 * @param observer
	 *            the purchase observer
	 */

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;

	}

	/**
	 * Unregisters the purchase observer.
	 * 
	 * @param observer
	 *            the purchase observer
	 */
	public static synchronized void unregister(PurchaseObserver observer) {
		sPurchaseObserver = null;
	}

	/**
	 * Checks the billing supported response.
	 * 
	 * @param supported
	 *            whether or not billing is supported
	 */
	public static void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onBillingSupported(supported);
		}
	}

	/**
	 * Called when a purchase state change is encountered.
	 * 
	 * @param context
	 *            the context
	 * @param purchaseState
	 *            the purchase state of the item
	 * @param productId
	 *            a string identifying a product for the purchase
	 * @param orderId
	 *            a string identifying a purchase order
	 * @param purchaseTime
	 *            the time the product was purchased, in milliseconds since the
	 *            epoch (Jan 1, 1970)
	 * @param developerPayload
	 *            the developer provided "payload" associated with the order
	 */
	public static void purchaseResponse(Context context, final Consts.PurchaseState purchaseState,
			final String productId, final String orderId, final long purchaseTime, String developerPayload) {
		if (purchaseState.equals(Consts.PurchaseState.PURCHASED)) {
			if (productId != null && !productId.contains("camera")) {

				DataServiceHelper.getInstance().saveInAppPurchase(productId, purchaseTime);
				AppController.instance.setPurchased(true);
				AppController.getProfile().is_trial = "true";

				Intent dash = new Intent(AppController.getAppContext(), DashboardActivity.class);
				dash.putExtra("purchased", true);
				dash.putExtra("itemid", productId);
				dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(dash);

			} else if (productId != null && productId.contains("camera")) {
				int imageUnits = 3;
				try {
					imageUnits = Integer.parseInt(AppController.getProfile().available_image_units);
				} catch (Exception ex) {
				}

				if (productId.contains("50")) {
					imageUnits += 50;
				} else if (productId.contains("5")) {
					imageUnits += 5;
				} else if (productId.contains("100")) {
					imageUnits += 100;
				} else if (productId.contains("20")) {
					imageUnits += 20;
				}

				AppController.getProfile().available_image_units = Integer.toString(imageUnits);
				CacheManager.getInstance().cacheProfile();

				DataServiceHelper.getInstance().saveCameraPurchase(productId, Integer.toString(imageUnits));
				Intent dash = new Intent(AppController.getAppContext(), CameraActivity.class);
				dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dash.putExtra("purchased", true);
				dash.putExtra("itemid", productId);
				context.startActivity(dash);
			}
		}
	}

	/**
	 * Called when a response code is received.
	 * 
	 * @param context
	 *            the context
	 * @param request
	 *            the purchase request that resulted in the response code
	 * @param responseCode
	 *            the response code for the request
	 */
	public static void responseCodeReceived(Context context, BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onRequestPurchaseResponse(request, responseCode);
		}
	}

	/**
	 * Called when a response code is received.
	 * 
	 * @param context
	 *            the context
	 * @param request
	 *            the restore transactions request that resulted in the
	 *            response code
	 * @param responseCode
	 *            the response code for the request
	 */
	public static void responseCodeReceived(Context context, BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onRestoreTransactionsResponse(request, responseCode);
		}
	}

	public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.startBuyPageActivity(pendingIntent, intent);
		}
	}
}
