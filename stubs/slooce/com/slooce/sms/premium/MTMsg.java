// Stand-in for the Slooce premium-SMS SDK, which is not served: the kinds of message the premium
// short code sends, each with the intent action the app's screen is started with.
package com.slooce.sms.premium;

public enum MTMsg {
    UNKNOWN, OFFER, OFFER_HELP, SUBSCRIPTION_HELP, OFFER_ACCEPTED, OFFER_REJECTED, SUBSCRIPTION_RENEWED,
    SUBSCRIPTION_RESUMED, SUBSCRIPTION_STOPPED;

    private static final String PREFIX = "com.slooce.sms.premium.";

    public String getAction() {
        return PREFIX + name();
    }

    /** The kind an action names; any other action (or none) is UNKNOWN. */
    public static MTMsg valueOfAction(String action) {
        if (action != null && action.startsWith(PREFIX)) {
            for (MTMsg m : values()) {
                if (m.getAction().equals(action)) return m;
            }
        }
        return UNKNOWN;
    }

    /** The message text without the short code's leading tag and spaces. */
    public static String cleanMessage(String body) {
        return body == null ? "" : body.replaceFirst("^\\s*\\[[^\\]]*\\]", "").trim();
    }
}
