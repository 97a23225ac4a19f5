// Stand-in for the Facebook SDK 3 app-events logger, which is not served: sends nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
    }
}
