// Stand-in for the old Market in-app billing service, which is not served (a billing service):
// no purchase goes through; each request is answered as cancelled, unpaid. Only test code may set
// `paid`: then a request is answered RESULT_OK and the item PURCHASED, as the market does.
package com.fennotra.news.purchase;

import android.content.Context;

public class BillingService {
	/** Set by tests alone. */
	public static boolean paid = false;

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	/** A purchase request for one product. */
	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A request for the purchases made before. */
	public class RestoreTransactions {
	}

	/** Always answered: the learner did not pay. */
	public boolean requestPurchase(String productId, String developerPayload) {
		ResponseHandler.responseCodeReceived(mContext, new RequestPurchase(productId, developerPayload),
				paid ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED);
		if (paid) {
			ResponseHandler.purchaseResponse(mContext, Consts.PurchaseState.PURCHASED, productId,
					"order-" + System.currentTimeMillis(), System.currentTimeMillis(), developerPayload);
		}
		return true;
	}
}
