/*
 * Forwards app activation to Facebook's AppEventsLogger only when BuildConfig.allowFacebookEvents
 * is true.
 */
package com.fennotra.news;

import android.content.Context;

import com.facebook.AppEventsLogger;

public class FacebookWrapper {

	public static void activateApp(Context context, String appID) {
		if (BuildConfig.allowFacebookEvents) {
			AppEventsLogger.activateApp(context, appID);
		}
	}
}
