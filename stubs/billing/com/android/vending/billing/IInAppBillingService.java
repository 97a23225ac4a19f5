// Stand-in for the Play Store's in-app billing service (IInAppBillingService, API 3), which can't be
// had here: there is no Play Store to bind to, so the service the app gets is the one in Stub.service,
// which answers every purchase unpaid (BILLING_UNAVAILABLE). Only test code puts a paid one there.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
    /** RESPONSE_CODE 0 with a BUY_INTENT PendingIntent starts the purchase; any other code refuses it. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** 0 once the purchase with this token is consumed. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub {
        public static IInAppBillingService service = new Unpaid();

        /** The service behind whatever binder the bind gave (none here). */
        public static IInAppBillingService asInterface(IBinder binder) {
            return service;
        }
    }

    /** No purchase is ever paid: every buy intent is refused and nothing is owned to consume. */
    class Unpaid implements IInAppBillingService {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 3);
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 8;
        }
    }
}
