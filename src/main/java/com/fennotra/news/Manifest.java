/*
 * Exposes the app's custom message permission name as a compile-time string constant.
 */
package com.fennotra.news;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.fennotra.news.permission.C2D_MESSAGE";
    }
}
