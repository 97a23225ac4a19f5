/*
 * Turns the result code of an SMS delivery report into an app-wide broadcast: "sms_delivered" on
 * success, "sms_failed" on cancel, and nothing for other codes.
 */
package com.fennotra.news.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MODeliveryIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			context.sendBroadcast(new Intent("sms_delivered"));
			break;
		case Activity.RESULT_CANCELED:
			context.sendBroadcast(new Intent("sms_failed"));
			break;
		}
	}
}
