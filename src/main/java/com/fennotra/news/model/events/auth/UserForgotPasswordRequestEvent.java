/*
 * Holds a single email string, stored as passed and returned by getEmail.
 */
package com.fennotra.news.model.events.auth;

public class UserForgotPasswordRequestEvent {
    private String email;

    public UserForgotPasswordRequestEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
