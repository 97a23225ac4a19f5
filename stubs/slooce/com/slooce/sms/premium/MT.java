// Stand-in for the Slooce premium-SMS SDK, which is not served: reads an incoming SMS from the
// premium short code. Its kind is taken from its text: "HELP" a help message, "RENEWED",
// "RESUMED", "STOPPED" the subscription's state, "CONFIRMED" an accepted offer, "REJECTED" a
// rejected one, "REPLY YES" an offer; messages from other senders are UNKNOWN.
package com.slooce.sms.premium;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Locale;

public class MT {
    public static final String EXTRA_MESSAGE_BODY = "com.slooce.sms.premium.MESSAGE_BODY";

    private final String shortCode;
    private String messageBody;

    public MT(String shortCode) {
        this.shortCode = shortCode;
    }

    public MTMsg receive(BroadcastReceiver receiver, Intent intent) {
        StringBuilder body = new StringBuilder();
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) return MTMsg.UNKNOWN;
        for (SmsMessage m : messages) {
            if (m == null || !shortCode.equals(m.getOriginatingAddress())) return MTMsg.UNKNOWN;
            body.append(m.getMessageBody());
        }
        if (body.length() == 0) return MTMsg.UNKNOWN;
        messageBody = body.toString();
        String text = messageBody.toUpperCase(Locale.US);
        if (text.contains("HELP")) return text.contains("SUBSCRI") ? MTMsg.SUBSCRIPTION_HELP : MTMsg.OFFER_HELP;
        if (text.contains("RENEWED")) return MTMsg.SUBSCRIPTION_RENEWED;
        if (text.contains("RESUMED")) return MTMsg.SUBSCRIPTION_RESUMED;
        if (text.contains("STOPPED")) return MTMsg.SUBSCRIPTION_STOPPED;
        if (text.contains("CONFIRMED")) return MTMsg.OFFER_ACCEPTED;
        if (text.contains("REJECTED")) return MTMsg.OFFER_REJECTED;
        if (text.contains("REPLY YES")) return MTMsg.OFFER;
        return MTMsg.UNKNOWN;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
