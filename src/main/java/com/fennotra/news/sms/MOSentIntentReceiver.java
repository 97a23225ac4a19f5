/*
 * Turns the result code of an SMS send attempt into a broadcast. It sends "sms sent" on success,
 * "sms_failed" for the four SmsManager error codes listed, and nothing for any other code.
 */
package com.fennotra.news.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class MOSentIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			context.sendBroadcast(new Intent("sms sent"));
			break;

		// The generic-failure, no-service, null-PDU and radio-off cases all fall through to one
		// shared failure broadcast.
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

			// No service

		case SmsManager.RESULT_ERROR_NO_SERVICE:

			// Null pdu
		case SmsManager.RESULT_ERROR_NULL_PDU:

			// Radio Off

		case SmsManager.RESULT_ERROR_RADIO_OFF:
			context.sendBroadcast(new Intent("sms_failed"));
			break;

		}

	}

}
