/*
 * Handles incoming premium SMS messages. MT parses the intent against the shortcode from resources
 * and yields an MTMsg. An accepted offer records the purchase, marks the profile and returns to
 * the dashboard. Any other recognized message opens PremiumSmsActivity with the message's action
 * and cleaned body, and unknown messages are ignored.
 */
package com.fennotra.news.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.slooce.sms.premium.MT;
import com.slooce.sms.premium.MTMsg;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.view.activity.DashboardActivity;
import com.fennotra.news.view.activity.PremiumSmsActivity;

public class PremiumReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MT mt = new MT(context.getString(R.string.com_slooce_premium_shortcode));
		MTMsg msg = mt.receive(this, intent);
		if (!msg.equals(MTMsg.UNKNOWN)) {
			if (msg.equals(MTMsg.OFFER_ACCEPTED)) {
				// The purchase is saved under the keyword string from resources and stamped with
				// the current device time, not a time carried in the message.
				DataServiceHelper.getInstance().saveInAppPurchase(context.getString(R.string.slooceDevKeyword),
						System.currentTimeMillis());
				Utility.showLongToast(context.getString(R.string.paymentSuccess));
				AppController.getProfile().is_trial = "true";

				Intent dash = new Intent(AppController.getAppContext(), DashboardActivity.class);
				dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(dash);

			} else {
				Intent mtIntent = new Intent(context, PremiumSmsActivity.class);
				mtIntent.setAction(msg.getAction());
				mtIntent.putExtra(MT.EXTRA_MESSAGE_BODY, MTMsg.cleanMessage(mt.getMessageBody()));
				mtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mtIntent);
			}
		}
	}
}
