// Stand-in for the Facebook SDK 3 session, which is not served: there is never an open session
// here, so nothing is cleared.
package com.facebook;

public class Session {
    private static Session activeSession;

    public static Session getActiveSession() {
        return activeSession;
    }

    public void closeAndClearTokenInformation() {
        activeSession = null;
    }
}
