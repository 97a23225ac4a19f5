package com.fennotra.news;

/** The build's switches, which the original build set per flavour. */
public final class BuildConfig {
    /** Facebook app events stay off: no Facebook app is configured (its id is a placeholder). */
    public static final boolean allowFacebookEvents = false;
}
