/*
 * Bundles a success flag, an email and an error string, all set by the constructor with no
 * setters, so no field is reassigned after creation.
 */
package com.fennotra.news.model.events.auth;

public class UserForgotPasswordResponseEvent {
    private boolean success;
    private String email;
    private String error;

    public UserForgotPasswordResponseEvent(boolean success, String email, String error) {
        this.success = success;
        this.email = email;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSuccess() {
        return success;
    }
}
