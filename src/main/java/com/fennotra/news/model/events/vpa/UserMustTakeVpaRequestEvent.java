package com.fennotra.news.model.events.vpa;

import com.fennotra.news.model.events.auth.UserSignInResponseEvent;

/***
 * Request to check if a user must take the vpa now.
 */
public class UserMustTakeVpaRequestEvent {

    /**
     * Carries the sign-in response through the check, so the reply can return it.
     */
    private UserSignInResponseEvent userSignInResponseEvent;

    public UserMustTakeVpaRequestEvent(UserSignInResponseEvent userSignInResponseEvent) {
        this.userSignInResponseEvent = userSignInResponseEvent;
    }

    public UserSignInResponseEvent getUserSignInResponseEvent() {
        return userSignInResponseEvent;
    }
}
