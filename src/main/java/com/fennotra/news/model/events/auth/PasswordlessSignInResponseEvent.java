/*
 * Pairs a success flag with an email address; both are set once by the constructor and exposed
 * only through getters.
 */
package com.fennotra.news.model.events.auth;

public class PasswordlessSignInResponseEvent {
    private boolean success;
    private String email;

    public PasswordlessSignInResponseEvent(boolean success, String email){
        this.success = success;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSuccess() {
        return success;
    }
}
