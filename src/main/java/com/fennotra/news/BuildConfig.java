package com.fennotra.news;

/**
 * The build's flags as the older screens read them (Gradle wrote this class; Maven does not): this
 * build lets learners register, upgrade and swipe the intro, and signs in by e-mail.
 */
public final class BuildConfig {
    public static final boolean allowRegister = true;
    public static final boolean allowUpgrade = true;
    public static final boolean allowPreLoginScroll = true;
    public static final boolean useUsernameForLogin = false;
    /** Facebook app events stay off: no Facebook app is configured (its id is a placeholder). */
    public static final boolean allowFacebookEvents = false;
}
