/*
 * Holds a sign-in outcome: success and goToFue flags plus an int error value, all fixed at
 * construction.
 */
package com.fennotra.news.model.events.auth;

public class UserSignInResponseEvent {
    private boolean success;
    private boolean goToFue;
    /**
     * An int, whereas the register response keeps its error as a String.
     */
    private int errorMessage;

    public UserSignInResponseEvent(boolean success, boolean goToFue, int errorMessage) {
        this.success = success;
        this.goToFue = goToFue;
        this.errorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isGoToFue() {
        return goToFue;
    }
}
