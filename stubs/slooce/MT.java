// Stand-in for the Slooce premium-SMS SDK (see MO): the extra naming an answering message's text.
package com.slooce.sms.premium;

public class MT {
    public static final String EXTRA_MESSAGE_BODY = "com.slooce.sms.premium.MESSAGE_BODY";
}
