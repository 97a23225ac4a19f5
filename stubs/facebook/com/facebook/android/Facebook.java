// Stand-in for the old Facebook SDK's client, which is not served (a sign-in service): no session
// is ever valid, so callers take their path for a signed-out user; a request is refused.
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

public class Facebook {
    private final String appId;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
        throw new IOException("No Facebook session for " + appId);
    }
}
