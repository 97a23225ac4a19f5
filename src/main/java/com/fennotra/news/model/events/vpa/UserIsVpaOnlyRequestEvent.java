package com.fennotra.news.model.events.vpa;

import com.fennotra.news.model.events.auth.UserSignInResponseEvent;

/***
 * Request to check if a user is a VPA only user.
 */
public class UserIsVpaOnlyRequestEvent {

    /**
     * The sign-in response rides along so the matching response event can hand it back.
     */
    private UserSignInResponseEvent userSignInResponseEvent;

    public UserIsVpaOnlyRequestEvent(UserSignInResponseEvent userSignInResponseEvent) {
        this.userSignInResponseEvent = userSignInResponseEvent;
    }

    public UserSignInResponseEvent getUserSignInResponseEvent() {
        return userSignInResponseEvent;
    }
}
