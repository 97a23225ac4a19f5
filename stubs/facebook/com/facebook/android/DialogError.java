// Stand-in for the old Facebook SDK, which is not served: an error of its sign-in dialog.
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
