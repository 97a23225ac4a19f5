// Stand-in for the Localytics SDK's session, which is not served: the members the oldest screens
// call. It records nothing and sends nothing.
package com.localytics.android;

import android.content.Context;

import java.util.Map;

public class LocalyticsSession {
    public LocalyticsSession(Context context, String key) {
    }

    public void open() {
    }

    public void close() {
    }

    public void upload() {
    }

    public void tagScreen(String screen) {
    }

    public void tagEvent(String event) {
    }

    public void tagEvent(String event, Map<String, String> attributes) {
    }
}
