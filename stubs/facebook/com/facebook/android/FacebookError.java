// Stand-in for the old Facebook SDK, which is not served: an error Facebook answered with.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
