// Stand-in for the Slooce premium-SMS SDK, which is not served (a billing service): no SMS can be
// sent here, so every request ends as a failed message, unpaid.
package com.slooce.sms.premium;

import android.content.Context;
import android.content.Intent;

public class MO {
    private final Context context;

    public MO(String destinationAddress, Context context) {
        this.context = context;
    }

    public void sendOfferRequest(String keyword) {
        fail();
    }

    public void sendOfferAccept() {
        fail();
    }

    private void fail() {
        context.sendBroadcast(new Intent("sms_failed").setPackage(context.getPackageName()));
    }
}
