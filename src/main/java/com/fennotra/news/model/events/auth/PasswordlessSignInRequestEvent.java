/*
 * Carries one email string, given at construction and read back through getEmail.
 */
package com.fennotra.news.model.events.auth;

public class PasswordlessSignInRequestEvent {
    private String email = "";

    public PasswordlessSignInRequestEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
