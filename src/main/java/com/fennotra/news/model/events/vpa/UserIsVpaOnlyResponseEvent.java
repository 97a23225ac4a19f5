/*
 * Answer event returning a VPA-only flag together with the sign-in response it refers to. The
 * handler gets the answer and its matching sign-in result in one object, with both fixed at
 * construction.
 */
package com.fennotra.news.model.events.vpa;

import com.fennotra.news.model.events.auth.UserSignInResponseEvent;

/***
 * Response indicating whether a user is a VPA only user or not.
 */
public class UserIsVpaOnlyResponseEvent {

    private boolean isVpaOnly;
    private UserSignInResponseEvent userSignInResponseEvent;

    /**
     * The flag comes first, then the sign-in response.
     */
    public UserIsVpaOnlyResponseEvent(boolean isVpaOnly, UserSignInResponseEvent userSignInResponseEvent) {
        this.isVpaOnly = isVpaOnly;
        this.userSignInResponseEvent = userSignInResponseEvent;
    }

    public boolean isVpaOnly() {
        return isVpaOnly;
    }

    public UserSignInResponseEvent getUserSignInResponseEvent() {
        return userSignInResponseEvent;
    }
}
