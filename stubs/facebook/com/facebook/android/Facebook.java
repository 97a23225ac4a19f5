// Stand-in for the old Facebook SDK's client, which is not served (a sign-in service): no session
// is ever valid, so callers take their path for a signed-out user; a request is refused, and a
// sign-in is answered with a Facebook error (no one is signed in here).
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {
    private final String appId;
    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError error);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
        throw new IOException("No Facebook session for " + appId);
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onFacebookError(new FacebookError("Facebook sign-in is not available for " + appId));
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
