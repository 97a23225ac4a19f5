// Stand-in for the Slooce premium-SMS SDK (see MO): the kinds of answering message, by action.
package com.slooce.sms.premium;

public enum MTMsg {
    OFFER, OFFER_HELP, SUBSCRIPTION_HELP, OFFER_ACCEPTED, SUBSCRIPTION_RENEWED, SUBSCRIPTION_RESUMED,
    OFFER_REJECTED, SUBSCRIPTION_STOPPED, UNKNOWN;

    public static MTMsg valueOfAction(String action) {
        for (MTMsg m : values()) {
            if (("com.slooce.sms.premium." + m.name()).equals(action)) return m;
        }
        return UNKNOWN;
    }
}
