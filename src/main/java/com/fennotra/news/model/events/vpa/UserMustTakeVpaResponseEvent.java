/*
 * Answer event bundling a must-take-VPA-now flag with the sign-in response it was computed for.
 * Both are fixed at construction and have no setters.
 */
package com.fennotra.news.model.events.vpa;

import com.fennotra.news.model.events.auth.UserSignInResponseEvent;

/***
 * Response indicating whether a user must take the vpa now.
 */
public class UserMustTakeVpaResponseEvent {

    private boolean mustTakeVpa;
    private UserSignInResponseEvent userSignInResponseEvent;


    public UserMustTakeVpaResponseEvent(boolean mustTakeVpa, UserSignInResponseEvent userSignInResponseEvent) {
        this.mustTakeVpa = mustTakeVpa;
        this.userSignInResponseEvent = userSignInResponseEvent;
    }

    /**
     * The getter is named mustTakeVpaNow rather than isMustTakeVpa, so bean-style is/get lookups
     * will not find this flag as a property.
     */
    public boolean mustTakeVpaNow() {
        return mustTakeVpa;
    }

    public UserSignInResponseEvent getUserSignInResponseEvent() {
        return userSignInResponseEvent;
    }
}
