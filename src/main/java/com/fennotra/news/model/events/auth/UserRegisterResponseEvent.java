/*
 * Holds a registration outcome, success and goToFue flags plus an error message string, each set
 * once by the constructor and read through getters with no setters.
 */
package com.fennotra.news.model.events.auth;

public class UserRegisterResponseEvent {
    private boolean success;
    private boolean goToFue;
    private String errorMessage;

    public UserRegisterResponseEvent(boolean success, boolean goToFue, String errorMessage) {
        this.success = success;
        this.goToFue = goToFue;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isGoToFue() {
        return goToFue;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
