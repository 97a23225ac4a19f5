// Stand-in for the Slooce premium-SMS SDK, which is not served: a message from the phone to the
// premium short code, sent through the platform's SmsManager. Its sent and delivered reports come
// back as the broadcasts MO_SENT and MO_DELIVERED to the app. It never subscribes anyone: only
// the short code's own answer (an incoming SMS, read by MT) does that.
package com.slooce.sms.premium;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class MO {
    public static final String ACTION_SENT = "com.slooce.sms.premium.MO_SENT";
    public static final String ACTION_DELIVERED = "com.slooce.sms.premium.MO_DELIVERED";

    private final String destinationAddress;
    private final Context context;

    public MO(String destinationAddress, Context context) {
        this.destinationAddress = destinationAddress;
        this.context = context;
    }

    /** Asks the short code for its offer for the keyword. */
    public void sendOfferRequest(String keyword) {
        send(keyword);
    }

    /** Accepts the offer the short code sent. */
    public void sendOfferAccept() {
        send("YES");
    }

    private void send(String text) {
        PendingIntent sent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent delivered = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_DELIVERED).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        SmsManager.getDefault().sendTextMessage(destinationAddress, null, text, sent, delivered);
    }
}
